package com.android.mcafee.common.action.base

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import java.util.UUID

/**
 * Runs a task the scheduler started, when the task's "notificationKey" is one this action handles.
 * The event carries the key and the scheduler's "taskId".
 */
abstract class ActionOnScheduledTaskTriggeredBase(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    class TaskDetail(val mId: UUID?, val mIdAsString: String, val notificationKey: String)

    class ScheduledTask(val taskDetail: TaskDetail) {
        override fun toString(): String = "ScheduledTask(${taskDetail.notificationKey}, ${taskDetail.mIdAsString})"
    }

    abstract fun getTag(): String

    abstract fun isNotificationKeyMatched(notificationKey: String): Boolean

    abstract fun onExecuteScheduledTask(aTask: ScheduledTask)

    override fun run() {
        super.run()
        val key = event.data["notificationKey"] as? String ?: return
        if (!isNotificationKeyMatched(key)) return
        val id = event.data["taskId"]?.toString() ?: ""
        val uuid = try { UUID.fromString(id) } catch (e: IllegalArgumentException) { null }
        McLog.d(getTag(), "Scheduled task $key:$id")
        onExecuteScheduledTask(ScheduledTask(TaskDetail(uuid, id, key)))
    }
}
