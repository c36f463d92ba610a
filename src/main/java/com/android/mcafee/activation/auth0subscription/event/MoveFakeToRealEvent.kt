package com.android.mcafee.activation.auth0subscription.event

import com.android.mcafee.eventsbus.Event

class MoveFakeToRealEvent(provisionId: String?, idToken: String?) : Event() {
    init {
        provisionId?.let { getData()["provision_id"] = it }
        idToken?.let { getData()["id_token"] = it }
    }
}
