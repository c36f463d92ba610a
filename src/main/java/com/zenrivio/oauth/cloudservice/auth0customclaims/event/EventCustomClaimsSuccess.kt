package com.zenrivio.oauth.cloudservice.auth0customclaims.event

import com.android.mcafee.eventsbus.Event

class EventCustomClaimsSuccess(data: String) : Event() {
    init {
        getData()["data"] = data
    }
}
