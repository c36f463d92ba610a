package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/**
 * The scheduler started the task of [notificationKey] (the task's id [taskId]); the actions that
 * run scheduled tasks (ActionOnScheduledTaskTriggeredBase) pick the keys they handle.
 */
class EventScheduledTaskTriggered(notificationKey: String, taskId: String) : Event() {
    init {
        data["notificationKey"] = notificationKey
        data["taskId"] = taskId
    }
}
