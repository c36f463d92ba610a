package com.zenrivio.notification

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** K1: the app's notification manager posts on its channels, replaces by id and dismisses. */
@RunWith(RobolectricTestRunner::class)
class NotificationManagerImplTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val system = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)

    @Test
    fun highPriorityNotificationIsPostedOnTheForegroundChannelAndDismissed() {
        val manager: NotificationManager = NotificationManagerImpl(app)
        manager.sendHighPriorityNotification(7, "Threat found", message = "Tap to review", event = "vsm", launchUri = Uri.parse("app://security/x"))
        val posted = system.getNotification(7)
        assertEquals("Threat found", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("APP_FOREGROUND", posted.channelId)
        assertEquals("app://security/x", shadowOf(posted.contentIntent).savedIntent.data.toString())

        manager.sendLowPrioritySilentNotification(8, "Update", "Done", "scan", null)
        assertEquals("APP_SILENT", system.getNotification(8).channelId)
        manager.dismissNotification(7)
        assertEquals(1, system.allNotifications.size)
        manager.dismissAll()
        assertTrue(system.allNotifications.isEmpty())
    }

    @Test
    fun notificationsOpeningTheSameScreenKeepTheirOwnAction() {
        val manager: NotificationManager = NotificationManagerImpl(app)
        manager.sendHighPriorityNotification(7, "Threat found", message = "Tap to review", event = "vsm", launchUri = null)
        manager.sendHighPriorityNotification(9, "Unsafe Wi-Fi", message = "Tap to review", event = "wifi", launchUri = null)
        assertEquals("vsm", shadowOf(system.getNotification(7).contentIntent).savedIntent.getStringExtra("action"))
        assertEquals("wifi", shadowOf(system.getNotification(9).contentIntent).savedIntent.getStringExtra("action"))
    }
}
