package com.android.mcafee.activation.onboarding

import com.android.mcafee.eventsbus.Event

/** The user accepted the EULA (EulaAcceptedAction records it). */
class EventEulaAccepted(accepted: Boolean) : Event() {
    init {
        getData()["eula_accepted"] = accepted
    }
}
