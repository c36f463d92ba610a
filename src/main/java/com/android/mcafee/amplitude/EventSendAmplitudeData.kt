package com.android.mcafee.amplitude

import com.android.mcafee.eventsbus.Event

/** Product-analytics data to send; each entry becomes a value of the event. */
class EventSendAmplitudeData(eventData: Map<String, Any?>) : Event() {
    init {
        data.putAll(eventData)
    }
}
