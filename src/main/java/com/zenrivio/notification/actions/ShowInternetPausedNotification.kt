/*
 * Posts a notice on the VPN channel that, when tapped, launches the app's main entry with the VPN
 * settings screen URI carried as an extra. After run() injects dependencies and calls the base
 * class, showNotification registers the channel and returns early without POST_NOTIFICATIONS.
 * Otherwise it posts the built notification under the details' id. Whether it is shown at all
 * follows the educational-notification setting.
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
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.notification.NotificationChannel
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.notification.R
import com.zenrivio.notification.actions.base.NotificationDetails
import com.zenrivio.notification.actions.base.ShowNotificationBase
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

class ShowInternetPausedNotification(
    application: Application,
    event: Event
) : ShowNotificationBase(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    /**
     * With a null context, the safe calls skip both the service lookup and the channel
     * registration.
     */
    private fun createNotificationChannel(context: Context?) {
        val notificationManager = context?.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel.getChannel(
                context,
                NotificationChannel.VPN_CHANNEL.channelId
            )
        )
    }

    override val isNotificationAllowed: Boolean
        get() = mAppStateManager.isEducationalNotificationAllowed

    override fun run() {
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        // Injecting before super.run() ensures the lateinit mAppStateManager is set before
        // isNotificationAllowed reads it.
        super.run()
    }

    override fun showNotification(aNotificationDetails: NotificationDetails, launchUri: Uri?) {
        // The VPN channel is registered even when the permission check below ends the call.
        createNotificationChannel(application.applicationContext)
        val permissionCheck = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.POST_NOTIFICATIONS
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED ) {
            return
        }
        aNotificationDetails.apply {

            // The result of getUri(true) is kept in its string form as an extra, not as intent
            // data, so it plays no part in intent equality.
            var uri = NavigationUri.VPN_SETTING_SCREEN.getUri(true).toString()

            var notificaitonIntent = Intent(Intent.ACTION_MAIN)
            notificaitonIntent.setPackage(application.applicationContext.packageName)
            notificaitonIntent.putExtra(VPN_NOTIFY, uri)
            notificaitonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Intent equality ignores extras, so this intent matches
            // ShowForcedLogoutNotificationAction's; that one takes its notification id as request
            // code, so the two stay apart unless that id is 0. FLAG_UPDATE_CURRENT replaces the
            // stored extras with the ones from the latest call.
            // FLAG_IMMUTABLE stops receivers from altering the intent.
            var pendingIntent = PendingIntent.getActivity(application.applicationContext,0,notificaitonIntent,PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            // The notification is posted on VPN_CHANNEL, the same channel registered at the top of
            // this method; a channel id that was never registered would leave the notification
            // unshown on platforms that require channels.
            val notificationBuilder =
                NotificationCompat.Builder(
                    application.applicationContext,
                    NotificationChannel.VPN_CHANNEL.channelId
                ).setSmallIcon(com.android.mcafee.framework.R.drawable.ic_app_icon)
                    .setColor(application.resources.getColor(R.color.mcafee_icon,null))
                    .setContentTitle(aNotificationDetails.title).setContentText(aNotificationDetails.message).setAutoCancel(true)
                    .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_DEFAULT)

            val notification = notificationBuilder.build()
            val notificationManager =
                NotificationManagerCompat.from(application.applicationContext)
            // Posting with an id already in use replaces that notification; setAutoCancel(true)
            // removes it when tapped.
            notificationManager.notify(id, notification)
        }
    }
    companion object{
        /**
         * The extra key under which the VPN settings URI string travels to the launched activity.
         */
        const val VPN_NOTIFY = "vpn_over_view_screen"
    }
}
