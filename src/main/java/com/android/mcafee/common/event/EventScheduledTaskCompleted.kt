package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event
import java.util.UUID

/** Tells the scheduler that the task it started ended, and whether it succeeded. */
class EventScheduledTaskCompleted private constructor() : Event() {
    class Builder internal constructor(private val event: EventScheduledTaskCompleted) {
        fun setTaskSuccess(): Builder = apply { event.data["status"] = "success" }

        fun setTaskFailed(): Builder = apply { event.data["status"] = "failed" }

        fun applyAndPublish() = event.publish()
    }

    companion object {
        @JvmStatic
        fun getTaskCompletionBuilder(taskIdAsString: String, notificationKey: String, taskId: UUID?): Builder {
            val event = EventScheduledTaskCompleted()
            event.data["taskId"] = taskId?.toString() ?: taskIdAsString
            event.data["notificationKey"] = notificationKey
            return Builder(event)
        }
    }
}
