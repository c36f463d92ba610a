package com.android.mcafee.activation.authstrategy.event

import com.android.mcafee.eventsbus.Event

class EventAuthStrategyFailure(code: String, message: String) : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = message
    }
}
