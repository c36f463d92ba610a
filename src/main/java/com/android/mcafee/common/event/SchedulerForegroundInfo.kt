package com.android.mcafee.common.event

import com.android.mcafee.notification.NotificationChannel
import org.json.JSONObject

/** The notification a scheduled task shows while it runs in the foreground. */
data class SchedulerForegroundInfo(val notificationId: Int, val channelID: NotificationChannel, val title: String, val message: String) {
    fun toJsonString(): String = JSONObject()
        .put("notificationId", notificationId).put("channelID", channelID.name)
        .put("title", title).put("message", message).toString()
}
