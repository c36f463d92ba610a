package com.zenrivio.pps.push_notification.events

import com.android.mcafee.eventsbus.Event

/** A permission-slip push for the child device; carries the push message's data as it came. */
class ChildPermissionSlipNotificationEvent(messageData: Map<String, String>) : Event() {
    init {
        data.putAll(messageData)
    }
}
