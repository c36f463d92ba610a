package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

/** The encoded activation code was decoded to its reference id. */
class EventDecodeActCodeSuccess(actCodeRefId: String) : Event() {
    init {
        getData()["act_code_ref_id"] = actCodeRefId
    }
}
