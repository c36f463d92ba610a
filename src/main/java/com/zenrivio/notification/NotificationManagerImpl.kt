/*
 * Posts and cancels this app's notifications through the system notification service. Each public
 * send method logs its inputs, replaces a null launchUri with a default navigation Uri, then
 * passes a fixed channel, priority and flag set to postNotification. postNotification registers
 * the channel, builds an ACTION_VIEW intent limited to this app's package, wraps it in a
 * PendingIntent keyed by the notification id, and posts under that same id. Because one id is used
 * for both, reposting an id replaces its notification, and dismissNotification with that id
 * removes it.
 */
package com.zenrivio.notification

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.notification.NotificationChannel
import com.zenrivio.android.debug.McLog

/**
 * Common Notification manager responsible for sending any type of notification from the application
 *
 */
class NotificationManagerImpl(private val application: Application) : NotificationManager {
    /**
     * Cancels every notification this app has posted, on any channel.
     */
    override fun dismissAll() {
        (application.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).cancelAll()
    }

    /**
     * Removes only the notification posted under this id; an id with nothing showing has no
     * effect.
     */
    override fun dismissNotification(id: Int) {
        (application.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).cancel(
            id
        )
    }

    /**
     * A function to send notification which appears with icon on top of notification
     */
    override fun sendHighPriorityNotification(
        id: Int,
        title: String,
        subTitle: String,
        message: String,
        action: String,
        launchUri: Uri?
    ) {
        logMessage(
            "Posting High priority Notification with id = " + id
                    + ", title = " + title
                    + ", message = " + message
                    + ", action = " + action
                    + " uri = " + launchUri
        )
        // A null launchUri falls back to the dashboard Uri built with "DEFAULT", the same fallback
        // the silent path uses; the full-screen path falls back to the splash screen instead.
        val newUri: Uri
        if (launchUri == null) {
            newUri =
                NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT") // Pass as default string
        } else {
            newUri = launchUri
        }
        // Foreground channel at PRIORITY_HIGH, opened by a tap through the content intent, and not
        // ongoing, so the user can swipe it away.
        postNotification(
            NotificationChannel.APP_FOREGROUND_CHANNEL,
            NotificationCompat.PRIORITY_HIGH,
            id,
            title,
            message,
            action,
            newUri,
            false,
            false
        )
    }

    override fun sendFullScreenNotification(
        id: Int,
        title: String,
        message: String,
        action: String,
        launchUri: Uri?
    ) {
        // Unlike the other two send methods, a missing Uri here opens the splash screen, not the
        // dashboard.
        val newUri = launchUri ?: NavigationUri.URI_LAUNCH_SPLASH_SCREEN.getUri()
        logMessage(
            "Posting full screen Notification with id = " + id
                    + ", title = " + title
                    + ", message = " + message
                    + ", action = " + action
                    + " "
        )
        // Both flags are true: the PendingIntent becomes the full-screen intent, and setOngoing
        // keeps the user from swiping it away, so it stays until dismissNotification(id) or
        // dismissAll removes it.
        postNotification(
            NotificationChannel.APP_FOREGROUND_CHANNEL,
            NotificationCompat.PRIORITY_HIGH,
            id,
            title,
            message,
            action,
            newUri,
            true,
            true
        )
    }


    override fun sendLowPrioritySilentNotification(
        id: Int,
        title: String,
        message: String,
        action: String,
        launchUri: Uri?
    ) {
        logMessage(
            "Posting Low priority silent notification with id = " + id
                    + ", title = " + title
                    + ", message = " + message
                    + ", action = " + action
                    + ", uri:" + launchUri + " "
        )
        val newUri = launchUri ?: NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT")
        // Silent channel with PRIORITY_MIN. On Android 8 and later the channel's settings decide
        // sound and placement; the priority value applies on older versions.
        postNotification(
            NotificationChannel.APP_SILENT_CHANNEL,
            NotificationCompat.PRIORITY_MIN,
            id,
            title,
            message,
            action,
            newUri,
            false,
            false
        )
    }

    private fun logMessage(message: String) {
        McLog.d("NotificationManagerImpl", message)
    }

    /**
     * Common function for all notifications
     */
    private fun postNotification(
        channel: NotificationChannel,
        priority: Int,
        id: Int,
        title: String,
        message: String,
        action: String,
        uri: Uri,
        isFullScreen: Boolean,
        isOngoing: Boolean
    ) {
        //1. Create notification channel
        val notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Creating a channel that already exists does not reset settings the user has changed, so
        // it is called before every post to be sure the channel exists before notify.
        notificationManager.createNotificationChannel(
            channel.getChannel(application)
        )
        //2. Create main activity intent for the notification
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The action string travels as an extra, so it plays no part in how PendingIntents are
        // matched.
        intent.putExtra("action", action)
        intent.setPackage(application.packageName)
        intent.data = uri
        // If the target activity is already in the task, the activities above it are finished
        // rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The notification id is used as the request code. PendingIntent matching ignores extras,
        // so each notification id keeps its own PendingIntent, and FLAG_UPDATE_CURRENT
        // gives a reposted id its latest "action" extra. FLAG_IMMUTABLE also meets the Android 12
        // rule that a mutability flag be set.
        val mainActivityPendingIntent: PendingIntent = PendingIntent.getActivity(
            application,
            id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        //3. Create notification using builder
        var notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(
                application,
                channel.channelId
            )
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setOnlyAlertOnce(true)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(com.android.mcafee.framework.R.drawable.ic_app_icon)
                .setPriority(priority)
                .setColor(application.getResources().getColor(R.color.mcafee_icon, null))
                .setShowWhen(true) //To show time on notification
                .setAutoCancel(true)
                .setOngoing(isOngoing)

        // The two intents never both apply: a full-screen notification gets no content intent. The
        // false argument is the highPriority flag of setFullScreenIntent.
        notificationBuilder =
            if (isFullScreen) {
                notificationBuilder.setFullScreenIntent(
                    mainActivityPendingIntent,
                    false
                )
            } else {
                notificationBuilder.setContentIntent(mainActivityPendingIntent)
            }

        //4. Post notification
        val notification = notificationBuilder.build()
        logMessage(
            ("NotificationManagerImpl: Posting notification"
                    + " with id = " + id
                    + ", title = " + title
                    + ", message = " + message
                    + ", action = " + action
                    + ", uri = " + uri)
        )
        // Posting an id that is already showing replaces it, and setOnlyAlertOnce(true) means the
        // replacement does not sound or vibrate again.
        notificationManager.notify(id, notification)
        logMessage("notification triggered successfully for id $id")
    }

    companion object
}
