package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Opens the activation screen for the registration type given (under "type", as LaunchActivationScreenAction reads it). */
class NorthStarLaunchActivationScreen(registrationType: String) : Event() {
    init {
        data["type"] = registrationType
    }

    /** From a purchase: the screen then goes on to [targetUrl] for [plan]; [popUpTo] leaves the back stack. */
    constructor(registrationType: String, targetUrl: String, plan: String, trigger: String, popUpTo: Int) :
        this(registrationType) {
        data["targetUrl"] = targetUrl
        data["plan"] = plan
        data["trigger"] = trigger
        data["popUpTo"] = popUpTo
    }
}
