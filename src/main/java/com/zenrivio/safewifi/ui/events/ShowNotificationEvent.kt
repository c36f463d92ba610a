package com.zenrivio.safewifi.ui.events

import android.net.Uri
import com.android.mcafee.eventsbus.Event

/** Shows a Wi-Fi notification in the system tray that opens the given uri. */
class ShowNotificationEvent(notificationId: Int, title: String, message: String, messageId: String, uri: Uri) : Event() {
    init {
        data["notificationId"] = notificationId
        data["title"] = title
        data["message"] = message
        data["messageId"] = messageId
        data["uri"] = uri
    }
}
