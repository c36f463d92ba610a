package com.android.mcafee.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.android.mcafee.framework.R

class AppNotificationManagerImpl(private val context: Context) : AppNotificationManager {

    override fun getForegroundNotificationId(): Int = context.resources.getInteger(R.integer.foreground_notif_id)

    override fun getForegroundNotification(): Notification {
        val channel = NotificationChannel.APP_FOREGROUND_CHANNEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(channel.getChannel(context))
        }
        return NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.foreground_notification_text))
            .setOngoing(true)
            .setSilent(true)
            .build()
    }

    override fun notifyForegroundNotification(id: Int, notification: Notification) {
        notificationManager().notify(id, notification)
    }

    private fun notificationManager() =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
