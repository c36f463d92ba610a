package com.android.mcafee.activation.authstrategy.event

import com.android.mcafee.eventsbus.Event

/** Asks the server how the user signs in: type is the handle kind (flow, activation_code, sub_ref_id, account_id, email). */
class GetAuthStrategyEvent(type: String, value: String) : Event() {
    init {
        getData()["type"] = type
        getData()["value"] = value
    }
}
