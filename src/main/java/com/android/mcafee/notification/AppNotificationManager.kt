package com.android.mcafee.notification

import android.app.Notification

/** The notification a foreground service shows while it runs. */
interface AppNotificationManager {
    fun getForegroundNotificationId(): Int

    fun getForegroundNotification(): Notification

    fun notifyForegroundNotification(id: Int, notification: Notification)
}
