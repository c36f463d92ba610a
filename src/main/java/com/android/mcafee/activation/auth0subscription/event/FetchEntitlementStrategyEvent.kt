package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

class FetchEntitlementStrategyEvent(strategy: String?, activationCode: String?, flow: String?) : Event() {
    init {
        strategy?.let { getData()["strategy"] = it }
        activationCode?.let { getData()["activationCode"] = it }
        flow?.let { getData()["flow"] = it }
    }
}
