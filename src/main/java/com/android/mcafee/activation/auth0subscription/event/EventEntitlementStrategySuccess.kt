package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

class EventEntitlementStrategySuccess(strategy: String, verifyActCode: String, subRefId: String?, idToken: String?) : Event() {
    init {
        getData()["strategy"] = strategy
        getData()["verifyActCode"] = verifyActCode
        subRefId?.let { getData()["provision_id"] = it }
        idToken?.let { getData()["id_token"] = it }
    }
}
