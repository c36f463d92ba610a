package com.zenrivio.oauth.event

import com.android.mcafee.eventsbus.Event

/** The sign-in service's answer to a manual sign-out (200 signed out, else failed), for LogoutStatusAction. */
class LogoutStatusEvent(status: Int) : Event() {
    init {
        getData()["status"] = status
        getData()["trigger"] = LogoutTrigger.MANUAL.name
    }
}
