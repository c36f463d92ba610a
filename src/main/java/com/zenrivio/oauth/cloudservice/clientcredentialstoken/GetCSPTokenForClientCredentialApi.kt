package com.zenrivio.oauth.cloudservice.clientcredentialstoken

import com.android.mcafee.eventsbus.Event

/** Asks the CSP plug-in (GetCSPTokensAction) for the security tokens of a request body; uuid tags the answer. */
class GetCSPTokenForClientCredentialApi(uuid: String, params: String) : Event() {
    init {
        getData()["id"] = uuid
        getData()["body"] = params
    }
}
