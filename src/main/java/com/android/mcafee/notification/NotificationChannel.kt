/*
 * Maps each app notification channel to a stable id, name and description string resources, and an
 * importance level, and turns them into platform NotificationChannel objects on Android O and
 * later. The companion lookup takes a channel id string and falls back to the foreground channel
 * for unknown ids. updateNotificationContent registers every entry with NotificationManager;
 * re-creating an existing channel id updates its name and description from freshly resolved
 * strings.
 */
package com.android.mcafee.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi

import com.android.mcafee.framework.R

enum class NotificationChannel(
    private val id: String,
    private val nameRes: Int,
    private val descriptionRes:Int,
    private val importance: Int
) {
    APP_FOREGROUND_CHANNEL("APP_FOREGROUND",
        R.string.notification_channel_name_vpn,
        R.string.notification_channel_description_vpn,
        NotificationManager.IMPORTANCE_HIGH
    ),
    APP_SILENT_CHANNEL("APP_SILENT",
        R.string.notification_channel_name_silent,
        R.string.notification_channel_description_silent,
        NotificationManager.IMPORTANCE_MIN
    ),


    DEVICE_SCAN_CHANNEL(
        "SCAN_NOTIF_CHANNEL_ID",
        R.string.vsm_notification_channel_name,
        R.string.vsm_notification_channel_description,
        NotificationManager.IMPORTANCE_DEFAULT
    ),
    VPN_CHANNEL(
        "VPN_NOTIF_CHANNEL_ID",
        R.string.vpn_notification_channel_name,
        R.string.vpn_notification_channel_description,
        NotificationManager.IMPORTANCE_DEFAULT
    ),
    SMB_CHANNEL(
        "SMB_NOTIF_CHANNEL_ID",
        R.string.smb_notification_channel_name,
        R.string.smb_notification_channel_description,
        NotificationManager.IMPORTANCE_DEFAULT
    ),
    PUSH_NOTIFICATION_CHANNEL(
        "PUSH_NOTIFICATION_CHANNEL_ID",
        R.string.push_notification_channel_name,
        R.string.push_notification_channel_description,
        NotificationManager.IMPORTANCE_DEFAULT
    );

    /**
     * The platform keys a channel's user settings by this id, so changing an entry's id creates a
     * new channel rather than renaming the old one.
     */
    val channelId: String
        get() = id

    @RequiresApi(Build.VERSION_CODES.O)
    fun getChannel(context: Context) = context.resources
        .let { resources ->
            val desc = resources?.getString(descriptionRes)
            // Name and description are resolved from the context's current resources on each call,
            // not cached in the enum.
            android.app.NotificationChannel(id, resources?.getString(nameRes), importance)
                .apply { description = desc }
        }

    companion object {
        @RequiresApi(Build.VERSION_CODES.O)
        fun getChannel(context: Context, notificationId: String) = (values()
            .firstOrNull { notificationId.equals(it.id, true) } ?: APP_FOREGROUND_CHANNEL)
            .let { channel ->
                val resources = context.resources
                val desc = resources?.getString(channel.descriptionRes)
                android.app.NotificationChannel(channel.id, resources?.getString(channel.nameRes), channel.importance)
                    .apply { description = desc }
            }

        fun updateNotificationContent(context: Context){
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            values().forEach {
                // Calling createNotificationChannel for an id that already exists adds no
                // duplicate; it updates that channel's name and description.
                notificationManager.createNotificationChannel(it.getChannel(context))
            }
        }
    }
}
