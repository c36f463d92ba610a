package com.zenrivio.safewifi.ui.action

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.notification.NotificationChannel
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import javax.inject.Inject

/** Posts the Wi-Fi notification the event carries (id, title, message, uri opened on tap). */
class ActionShowOpenWifiNotification(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        if (!mAppStateManager.wifiNotificationStatus) return
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        val id = event.data["notificationId"] as? Int ?: return
        val uri = event.data["uri"] as? Uri
        val manager = application.getSystemService(NotificationManager::class.java) ?: return
        val channel = NotificationChannel.DEVICE_SCAN_CHANNEL
        manager.createNotificationChannel(channel.getChannel(application))
        val builder = NotificationCompat.Builder(application, channel.channelId)
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setContentTitle(event.data["title"] as? String ?: "")
            .setContentText(event.data["message"] as? String ?: "")
            .setAutoCancel(true)
        uri?.let {
            builder.setContentIntent(PendingIntent.getBroadcast(application, id,
                NavigationHelper.getIntent(application, it, null), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
        manager.notify(id, builder.build())
    }
}
