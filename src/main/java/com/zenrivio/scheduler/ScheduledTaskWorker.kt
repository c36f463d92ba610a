package com.zenrivio.scheduler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.mcafee.common.event.EventScheduledTaskTriggered

/** The work of a scheduled task: when WorkManager runs it, the task's key and id go to the actions that run it. */
class ScheduledTaskWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val key = inputData.getString(KEY_NOTIFICATION) ?: return Result.failure()
        EventScheduledTaskTriggered(key, id.toString()).publish()
        return Result.success()
    }

    companion object {
        const val KEY_NOTIFICATION = "notificationKey"
    }
}
