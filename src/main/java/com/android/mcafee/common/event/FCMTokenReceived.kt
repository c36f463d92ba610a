package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** A new push-messaging token was received. */
class FCMTokenReceived(token: String) : Event() {
    init {
        data["token"] = token
    }
}
