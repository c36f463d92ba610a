package com.android.mcafee.activation.onboarding

import com.android.mcafee.common.utils.CommonConstants
import com.android.mcafee.eventsbus.Event

/** The user accepted the EULA (EulaAcceptedAction records it). */
class EventEulaAccepted(acceptedManually: Boolean) : Event() {
    init {
        getData()[CommonConstants.IS_EULA_ACCEPTED_MANUAL] = acceptedManually
    }
}
