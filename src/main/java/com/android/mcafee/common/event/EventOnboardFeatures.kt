package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Sets the features up after a purchase, then goes on with [nextAction]. */
class EventOnboardFeatures(nextAction: String) : Event() {
    init {
        data["nextAction"] = nextAction
    }
}
