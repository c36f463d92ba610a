package com.android.mcafee.activation.appconfig.event

import com.android.mcafee.eventsbus.Event

class EventAppConfigApiFailure(code: String, message: String, apiUrl: String = "") : Event() {
    init {
        getData()["code"] = code
        getData()["message"] = message
        getData()["url"] = apiUrl
    }
}
