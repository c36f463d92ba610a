package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Cancels the scheduled tasks matched by [cancelBy] with [key]. */
class EventCancelScheduleTask(cancelBy: CancelBy, key: String) : Event() {
    init {
        data["cancelBy"] = cancelBy.name
        data["key"] = key
    }
}
