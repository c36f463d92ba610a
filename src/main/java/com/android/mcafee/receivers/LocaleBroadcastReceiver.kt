package com.android.mcafee.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.android.mcafee.notification.NotificationChannel
import com.zenrivio.android.debug.McLog

/** On a language change the notification channels are registered again, so their names follow it. */
class LocaleBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != Intent.ACTION_LOCALE_CHANGED) return
        McLog.d("LocaleBroadcastReceiver", "Locale changed, updating notification channels")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel.updateNotificationContent(context)
        }
    }
}
