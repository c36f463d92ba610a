/*
 * Posts a notice that opens the screen named by URI_OAC_FEATURE_INTRO when tapped, unless the
 * stored oacSetupCheck value is exactly "True". isNotificationAllowed is fixed to true, so only
 * that check and the POST_NOTIFICATIONS permission can stop it. run() injects dependencies before
 * the base class runs. showNotification then checks both conditions, registers the push channel,
 * builds an ACTION_VIEW PendingIntent and posts under the details' id.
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
import com.zenrivio.android.debug.McLog
import com.zenrivio.notification.R
import com.zenrivio.notification.actions.base.NotificationDetails
import com.zenrivio.notification.actions.base.ShowNotificationBase
import com.zenrivio.notification.analytics.NotificationsScreenAnalytics
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

class ShowOACNotEnrolledNotification(
    application: Application,
    event: Event
) : ShowNotificationBase(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager


    /**
     * The context argument is used only for the channel definition; the NotificationManager itself
     * is looked up from application.
     */
    private fun createNotificationChannel(context: Context) {
        val notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager?.createNotificationChannel(
            NotificationChannel.getChannel(
                context,
                NotificationChannel.PUSH_NOTIFICATION_CHANNEL.channelId
            )
        )
    }

    /**
     * Always true, so no stored preference suppresses this notification.
     */
    override val isNotificationAllowed: Boolean
        get() = true

    override fun run() {
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        // inject(this) precedes super.run() because showNotification reads the lateinit
        // mAppStateManager, which throws if it was never set.
        super.run()
    }

    override fun showNotification(aNotificationDetails: NotificationDetails, launchUri: Uri?) {
        // The comparison is exact and case-sensitive: "True" stops the notification, while "true",
        // "TRUE", null or any other value lets it continue.
        if (mAppStateManager.oacSetupCheck == "True")
            return
        val permissionCheck = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.POST_NOTIFICATIONS
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // The channel is registered only after the permission check passes, so a denied permission
        // leaves it unregistered.
        createNotificationChannel(application)

        val oacEnabledIntent = NavigationUri.URI_OAC_FEATURE_INTRO.getUri()
        // ACTION_VIEW with the intro URI as data makes this intent differ from the ACTION_MAIN
        // intents of the other actions, so sharing request code 0 does not merge their
        // PendingIntents; the "action" extra is ignored in that comparison.
        var notificaitonIntent = Intent()
        notificaitonIntent.setAction(Intent.ACTION_VIEW)
        notificaitonIntent.setPackage(application.packageName)
        notificaitonIntent.setData(oacEnabledIntent)
        notificaitonIntent.putExtra("action", "oac")
        notificaitonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        McLog.d("ShowOACNotEnrolledNotification", "Notify")
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching earlier PendingIntent, and
        // FLAG_IMMUTABLE keeps receivers from changing the intent.
        var pendingIntent = PendingIntent.getActivity(
            application, 0, notificaitonIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        aNotificationDetails.apply {

            val notificationBuilder =
                NotificationCompat.Builder(
                    application,
                    NotificationChannel.PUSH_NOTIFICATION_CHANNEL.channelId
                )
                    .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title))
                    .setSmallIcon(com.android.mcafee.framework.R.drawable.ic_app_icon)
                    .setColor(application.resources.getColor(R.color.mcafee_icon, null))
                    .setContentTitle(title).setContentText(message).setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            val notification = notificationBuilder.build()
            val analyticsScreen = NotificationsScreenAnalytics(
                "vpn",
                null,
                null,
                0,
                "notification_data_reset",
                null,
                "notification",
                "notification_data_reset",
                "bandwidth_cap"
            )
            val notificationManager =
                NotificationManagerCompat.from(application)
            // Posting with an id already in use replaces that notification; setAutoCancel(true)
            // removes it when tapped.
            notificationManager.notify(id, notification)
        }
    }
    companion object{
        const val OAC_NOTIFY = "oac_intro_screen"
    }
}
