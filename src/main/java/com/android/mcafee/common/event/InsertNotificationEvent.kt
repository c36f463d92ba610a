package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

class InsertNotificationEvent : Event {
    constructor() : super()

    /**
     * subtitle, fileName and mobileNumber default to empty (also when null), matching the action's fallbacks.
     */
    constructor(
        notificationId: Int,
        title: String,
        subtitle: String? = "",
        message: String,
        event: String,
        navigationUri: String,
        category: String,
        userId: String,
        timeStamp: Long,
        fileName : String? = "",
        mobileNumber: String? = ""
    ) : this() {
        // Keys and value types must match what InsertNotificationAction reads, or it falls back to
        // 0 or empty.
        data["notificationId"] = notificationId
        data["message"] = message
        data["title"] = title
        data["subTitle"] = subtitle ?: ""
        data["event"] = event
        data["navigationUri"] = navigationUri
        data["category"] = category
        data["userId"] = userId
        data["timeStamp"] = timeStamp
        data["fileName"] = fileName ?: ""
        data["mobileNumber"] = mobileNumber ?: ""
    }

    /** The form the notification actions use: launchUri is the navigation uri, networkType the category. */
    constructor(
        key: Int, title: String, subTitle: String, message: String, event: String, launchUri: String,
        networkType: String, userId: String, timestamp: Long
    ) : this(key, title, subTitle, message, event, launchUri, networkType, userId, timestamp, "", "")
}
