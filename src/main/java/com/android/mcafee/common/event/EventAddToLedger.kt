package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Asks the ledger to record [state] as reached now. */
class EventAddToLedger(state: String) : Event() {
    init {
        data["state"] = state
    }
}
