package com.zenrivio.csp.event

import com.android.mcafee.eventsbus.Event

/** The CSP security tokens fetched for the request with the given id. */
class CSPTokensFetchedEvent(requestId: String, tokens: Map<String, String>) : Event() {
    init {
        data["id"] = requestId
        data["tokens"] = tokens
    }
}
