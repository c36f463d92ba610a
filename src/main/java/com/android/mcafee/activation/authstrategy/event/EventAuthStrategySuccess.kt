package com.android.mcafee.activation.authstrategy.event

import com.android.mcafee.eventsbus.Event

class EventAuthStrategySuccess(result: String) : Event() {
    init {
        getData()["result"] = result
    }
}
