/*
 * Posts a forced-logout notice on the push channel that opens the app's own package when tapped,
 * built directly with NotificationCompat rather than through mNotificationManager. run() injects
 * dependencies and then defers to the base class. showNotification registers the channel, stops if
 * POST_NOTIFICATIONS is not granted, then builds the notification and posts it under the details'
 * id. Whether it is allowed follows the educational-notification setting.
 */
package com.zenrivio.notification.actions

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.notification.NotificationChannel
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.notification.R
import com.zenrivio.notification.actions.base.NotificationDetails
import com.zenrivio.notification.actions.base.ShowNotificationBase
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

class ShowForcedLogoutNotificationAction constructor(application: Application,event: Event) :
    ShowNotificationBase(application,event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    /**
     * Registers the push channel; with a null context the safe calls skip both the lookup and the
     * registration. Registering a channel whose id already exists does not create a second one.
     */
    private fun createNotificationChannel(context: Context?) {
        val notificationManager = context?.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel.getChannel(
                context,
                NotificationChannel.PUSH_NOTIFICATION_CHANNEL.channelId
            )
        )
    }
    override val isNotificationAllowed: Boolean
        get() = mAppStateManager.isEducationalNotificationAllowed

    override fun run() {
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        // inject(this) must run before super.run() so that the lateinit mAppStateManager is set
        // before isNotificationAllowed can read it.
        super.run()
    }

    override fun showNotification(aNotificationDetails: NotificationDetails, launchUri: Uri?) {
        // The channel is created before the permission check, so it exists even when nothing is
        // posted.
        createNotificationChannel(application.applicationContext)
        val permissionCheck = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.POST_NOTIFICATIONS
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED ) {
            return
        }
        aNotificationDetails.apply {

            // The intent targets the app's own package; FLAG_ACTIVITY_CLEAR_TOP finishes the
            // activities above an existing instance of the target instead of stacking a new one on
            // top.
            var notificaitonIntent = Intent(Intent.ACTION_MAIN)
            notificaitonIntent.setPackage(application.applicationContext.packageName)
            notificaitonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The intent carries no data and no extras. ShowInternetPausedNotification builds an
            // ACTION_MAIN intent for the same package with request code 0, and it differs only by
            // an extra. The notification id is used as the request code so this PendingIntent
            // stays separate from that one.
            var pendingIntent = PendingIntent.getActivity(application.applicationContext,id,notificaitonIntent,PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            val notificationBuilder =
                NotificationCompat.Builder(
                    application.applicationContext,
                    NotificationChannel.PUSH_NOTIFICATION_CHANNEL.channelId
                ).setSmallIcon(com.android.mcafee.framework.R.drawable.ic_app_icon)
                    .setColor(application.resources.getColor(R.color.mcafee_icon,null))
                    .setContentTitle(aNotificationDetails.title).setContentText(aNotificationDetails.message).setAutoCancel(true)
                    .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_DEFAULT)

            val notification = notificationBuilder.build()
            val notificationManager =
                NotificationManagerCompat.from(application.applicationContext)
            // Posting with an id already in use replaces that notification instead of adding
            // another, and setAutoCancel(true) removes it once tapped.
            notificationManager.notify(id, notification)
        }
    }
}
