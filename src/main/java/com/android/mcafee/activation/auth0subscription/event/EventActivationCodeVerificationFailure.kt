package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

class EventActivationCodeVerificationFailure(code: String, message: String) : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = message
    }
}
