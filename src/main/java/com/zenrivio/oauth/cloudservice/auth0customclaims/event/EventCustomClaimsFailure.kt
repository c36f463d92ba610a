package com.zenrivio.oauth.cloudservice.auth0customclaims.event

import com.android.mcafee.eventsbus.Event

class EventCustomClaimsFailure(code: String, message: String) : Event() {
    init {
        getData()["error_code"] = code
        getData()["error_msg"] = message
    }
}
