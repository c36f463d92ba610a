package com.zenrivio.oauth.cloudservice.devices.event

import com.android.mcafee.eventsbus.Event

/** The answer of the devices call: its HTTP code ("-1" offline) and message. */
class DevicesV2APIResponseEvent(code: String, message: String) : Event() {
    init {
        getData()["success_code"] = code
        getData()["success_msg"] = message
    }
}
