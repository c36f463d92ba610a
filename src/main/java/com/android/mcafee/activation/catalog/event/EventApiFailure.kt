package com.android.mcafee.activation.catalog.event

import com.android.mcafee.eventsbus.Event

class EventApiFailure(planName: String, planClientCode: String, code: String?, message: String?) : Event() {
    init {
        getData()["planName"] = planName
        getData()["planClientCode"] = planClientCode
        getData()["code"] = code ?: ""
        getData()["message"] = message ?: ""
    }
}
