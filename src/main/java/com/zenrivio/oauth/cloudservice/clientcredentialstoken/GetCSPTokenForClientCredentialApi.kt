package com.zenrivio.oauth.cloudservice.clientcredentialstoken

import com.android.mcafee.eventsbus.Event

/** Asks the CSP plug-in for the security tokens of a request body; uuid tags the answer. */
class GetCSPTokenForClientCredentialApi(uuid: String, params: String) : Event() {
    init {
        getData()["uuid"] = uuid
        getData()["params"] = params
    }
}
