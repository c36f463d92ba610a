package com.android.mcafee.activation.subscription.event

import com.android.mcafee.eventsbus.Event

class EventSubscriptionSyncSuccess : Event()

class EventSubscriptionSyncFailed(code: String, message: String) : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = message
    }
}
