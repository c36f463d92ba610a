package com.zenrivio.android.analytics.event

import com.android.mcafee.eventsbus.Event

/** Asks for one analytics hit: its fields as data ("event", "screen" or "userAttribute" tells which kind). */
open class SendAnalyticsEvent(data: Map<String, Any?>) : Event() {
    init {
        for ((key, value) in data) {
            this.data[key] = value
        }
    }
}
