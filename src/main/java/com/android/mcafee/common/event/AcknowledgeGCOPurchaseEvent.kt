package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Acknowledges the store purchases of [productType] ("subs" or "inapp"). */
class AcknowledgeGCOPurchaseEvent(productType: String) : Event() {
    init {
        data["productType"] = productType
    }
}
