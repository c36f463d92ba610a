package com.zenrivio.notification

import android.os.Looper
import androidx.core.app.NotificationCompat
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.common.event.DismissNotificationEvent
import com.android.mcafee.common.event.ShowRecommendationNotificationEvent
import com.zenrivio.notification.actions.SetRecommendationNotificationAllowed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** K1 through the app's event bus: a feature's recommendation is posted on the app's channel, and dismissed by its id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class NotificationEventsTest {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRecommendationIsPostedThenDismissed() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        val system = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        waitFor { app.mBackgroundInitializer.isInitialized() }
        // The user allows recommendations.
        app.mBackgroundInitializer.mAppStateManager.setBoolean(SetRecommendationNotificationAllowed.KEY, true)

        ShowRecommendationNotificationEvent(7, "Unsafe Wi-Fi", "", "Tap to review", "wifi_unsafe", null).publish()
        waitFor { system.getNotification(7) != null }

        assertEquals("Unsafe Wi-Fi", system.getNotification(7).extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("APP_FOREGROUND", system.getNotification(7).channelId)
        DismissNotificationEvent(7).publish()
        waitFor { system.getNotification(7) == null }
        assertNull(system.getNotification(7))
    }
}
