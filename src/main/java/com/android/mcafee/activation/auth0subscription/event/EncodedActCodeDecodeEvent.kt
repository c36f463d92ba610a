package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

class EncodedActCodeDecodeEvent(enccode: String) : Event() {
    init {
        getData()["enccode"] = enccode
    }
}
