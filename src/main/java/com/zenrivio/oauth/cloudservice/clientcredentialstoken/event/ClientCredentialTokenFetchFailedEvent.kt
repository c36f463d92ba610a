package com.zenrivio.oauth.cloudservice.clientcredentialstoken.event

import com.android.mcafee.eventsbus.Event

class ClientCredentialTokenFetchFailedEvent(code: String, msg: String, subErrorCode: String = "", url: String = "") : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = msg
        getData()["request_parameters"] = subErrorCode
        getData()["url"] = url
    }
}
