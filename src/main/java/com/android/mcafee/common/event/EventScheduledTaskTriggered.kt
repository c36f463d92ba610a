package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/**
 * Published by the scheduler when a task scheduled by [EventScheduleTask] runs: its "notificationKey",
 * "taskId" and input data, for the actions that handle scheduled tasks.
 */
class EventScheduledTaskTriggered(data: Map<String, Any?>) : Event() {
    init {
        this.data.putAll(data)
    }
}
