package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/**
 * Asks the scheduler to run a task later; when it runs, the scheduler publishes the task's
 * "notificationKey" and "taskId" to the actions that handle scheduled tasks.
 */
class EventScheduleTask : Event() {
    companion object {
        @JvmStatic
        fun getOneTimeScheduleBuilder(keyNotification: String): OneTimeScheduleEventBuilder =
            OneTimeScheduleEventBuilder(EventScheduleTask(), true, keyNotification)

        @JvmStatic
        fun getPeriodicScheduleBuilder(keyNotification: String, repeatIntervalInMillis: Long): PeriodicScheduleEventBuilder =
            PeriodicScheduleEventBuilder(EventScheduleTask(), keyNotification, repeatIntervalInMillis)
    }
}

/** A builder of a task repeated every [repeatIntervalInMillis]. */
class PeriodicScheduleEventBuilder(event: Event, notificationKey: String, repeatIntervalInMillis: Long) :
    OneTimeScheduleEventBuilder(event, false, notificationKey) {
    init {
        mRequestJSONObject.put("repeatIntervalInMillis", repeatIntervalInMillis)
    }

    fun setExistingPeriodicTaskPolicy(policy: ExistingPeriodicTaskPolicy): PeriodicScheduleEventBuilder {
        event.data["existingTaskPolicy"] = policy.name
        return this
    }
}
