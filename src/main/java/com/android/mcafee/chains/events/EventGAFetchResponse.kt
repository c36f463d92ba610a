package com.android.mcafee.chains.events

import com.android.mcafee.eventsbus.Event

/** The install-referrer fetch ended: "status" is true once the referrer was read and stored. */
class EventGAFetchResponse(status: Boolean) : Event() {
    init {
        getData()["status"] = status
    }
}
