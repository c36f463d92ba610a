package com.android.mcafee.activation.claims.event

import com.android.mcafee.eventsbus.Event

class EventClaimsSyncFailed(code: String, message: String) : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = message
    }
}
