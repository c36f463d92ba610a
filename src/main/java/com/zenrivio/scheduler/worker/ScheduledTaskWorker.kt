package com.zenrivio.scheduler.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.mcafee.common.event.EventScheduledTaskTriggered
import com.zenrivio.android.debug.McLog

/** The work of a task scheduled by ActionScheduleTask: when it runs, the task's trigger event goes to its handlers. */
class ScheduledTaskWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val data = HashMap<String, Any?>(inputData.keyValueMap)
        data["taskId"] = id.toString()
        McLog.d("ScheduledTaskWorker", "Triggered ${data["notificationKey"]}:$id")
        EventScheduledTaskTriggered(data).publish()
        return Result.success()
    }
}
