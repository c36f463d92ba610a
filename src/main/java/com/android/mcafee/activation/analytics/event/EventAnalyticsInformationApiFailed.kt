package com.android.mcafee.activation.analytics.event

import com.android.mcafee.eventsbus.Event

class EventAnalyticsInformationApiFailed(code: String, message: String) : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = message
    }
}
