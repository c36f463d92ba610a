package com.android.mcafee.ui.framework

import com.android.mcafee.eventsbus.Event

/** Published after every logout; carries the logout event's data on. */
class EventLogoutCompleted(logoutData: Map<String, Any?>) : Event() {
    init {
        logoutData.forEach { (key, value) -> data[key] = value }
    }
}
