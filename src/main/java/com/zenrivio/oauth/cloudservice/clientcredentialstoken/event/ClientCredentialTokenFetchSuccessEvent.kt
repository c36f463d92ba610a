package com.zenrivio.oauth.cloudservice.clientcredentialstoken.event

import com.android.mcafee.eventsbus.Event

class ClientCredentialTokenFetchSuccessEvent(code: String, msg: String) : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = msg
    }
}
