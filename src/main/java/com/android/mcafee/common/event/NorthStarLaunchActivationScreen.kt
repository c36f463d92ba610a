package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Opens the activation screen for the registration type given. */
class NorthStarLaunchActivationScreen(registrationType: String) : Event() {
    init {
        data["registrationType"] = registrationType
    }
}
