package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Sends a one-time code to the asset [key] ("email", "phone_number") of [value], for [scope] in [flow]. */
open class SendOtp(key: String, value: String, scope: String, flow: String) : Event() {
    init {
        data["key"] = key
        data["value"] = value
        data["scope"] = scope
        data["flow"] = flow
    }
}
