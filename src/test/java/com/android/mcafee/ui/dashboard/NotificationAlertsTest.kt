package com.android.mcafee.ui.dashboard

import com.android.mcafee.app.PPSApplication
import com.android.mcafee.common.event.InsertNotificationEvent
import com.android.mcafee.notificationRoomStorage.NotificationDBManager
import com.android.mcafee.providers.NotificationInterfaceImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/**
 * K3 in the running app: an in-app alert a feature publishes (as the Wi-Fi connect action does) is stored in the
 * notification list; reading the alert of that category from the dashboard removes it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class NotificationAlertsTest : OnboardedAppTest() {

    @Test
    fun publishedAlertIsStoredAndReadingItsCategoryRemovesIt() {
        startOnboarded()
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        val store = NotificationDBManager(app)
        val stored = {
            var titles = emptyList<String?>()
            thread { titles = store.getNotificationList().map { it.title } }.join() // the store refuses the main thread
            titles
        }
        InsertNotificationEvent(7, "Safe network", "", "You are connected to a safe network", "safe_wifi_detected",
            "app://security/wifi_landing_screen", "wifi", "userid", System.currentTimeMillis()).publish()
        waitFor { stored().isNotEmpty() }
        assertEquals(listOf("Safe network"), stored())

        NotificationInterfaceImpl(app, app.mBackgroundInitializer.mAppStateManager).heroAlertWasRead("wifi", false)
        waitFor { stored().isEmpty() }
        assertEquals(emptyList<String>(), stored())
    }
}
