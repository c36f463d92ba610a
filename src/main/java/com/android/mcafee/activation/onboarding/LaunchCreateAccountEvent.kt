package com.android.mcafee.activation.onboarding

import com.android.mcafee.eventsbus.Event

/** Opens the sign-in / create-account screen; type "login" or "registration". */
class LaunchCreateAccountEvent(type: String) : Event() {
    init {
        getData()["type"] = type
    }
}
