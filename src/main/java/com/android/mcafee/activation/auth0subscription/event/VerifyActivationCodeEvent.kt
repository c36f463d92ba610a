package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

class VerifyActivationCodeEvent(code: String) : Event() {
    init {
        getData()["code"] = code
    }
}
