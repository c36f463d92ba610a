package com.android.mcafee.activation.allentitlement.event

import com.android.mcafee.eventsbus.Event

class EventAllEntitlementSyncSuccess : Event()

class EventAllEntitlementSyncFailed(code: String, message: String) : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = message
    }
}
