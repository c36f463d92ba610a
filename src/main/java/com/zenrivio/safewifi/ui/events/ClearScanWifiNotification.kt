package com.zenrivio.safewifi.ui.events

import com.android.mcafee.eventsbus.Event

/** Dismisses the Wi-Fi notification of this id. */
class ClearScanWifiNotification(notificationId: Int) : Event() {
    init {
        data["notificationId"] = notificationId
    }
}
