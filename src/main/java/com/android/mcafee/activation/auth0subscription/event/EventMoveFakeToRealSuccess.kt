package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

class EventMoveFakeToRealSuccess(provisionId: String, idToken: String?) : Event() {
    init {
        getData()["provision_id"] = provisionId
        idToken?.let { getData()["id_token"] = it }
    }
}
