package com.android.mcafee.activation.devicesync.event

import com.android.mcafee.eventsbus.Event

class EventDeviceSyncStatus(status: Boolean, code: String, message: String) : Event() {
    init {
        getData()["status"] = status
        getData()["code"] = code
        getData()["message"] = message
    }
}
