package com.zenrivio.scheduler.action

import android.app.Application
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.android.mcafee.common.event.ScheduleType
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.scheduler.ScheduledTaskWorker
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Puts the task of an EventScheduleTask in WorkManager: one-time or periodic, under its unique name
 * and existing-task policy, with the delay, retry, constraints, tags and input its builder set.
 * When the work runs, ScheduledTaskWorker hands the task's key on to the actions that run it.
 */
class ActionScheduleTask(application: Application, event: Event) : AndroidActionASync(application, event) {

    override fun run() {
        super.run()
        val request = JSONObject(event.data["request"] as? String ?: return)
        val key = request.getString("notificationKey")
        val input = Data.Builder().putString(ScheduledTaskWorker.KEY_NOTIFICATION, key)
        request.optJSONObject("inputData")?.let { data -> data.keys().forEach { input.putString(it, data.getString(it)) } }
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(request.optBoolean("requireBatteryNotLow"))
            .setRequiresCharging(request.optBoolean("requiresCharging"))
            .setRequiresDeviceIdle(request.optBoolean("requiresDeviceIdle"))
            .setRequiresStorageNotLow(request.optBoolean("requiresStorageNotLow"))
            .setRequiredNetworkType(NetworkType.valueOf(request.optString("requireNetworkType", "NOT_REQUIRED")))
            .build()
        val uniqueName = event.data["unique_name"] as? String ?: key
        val policy = event.data["existingTaskPolicy"] as? String
        val workManager = WorkManager.getInstance(application)
        McLog.d(TAG, "scheduling $uniqueName")
        if (event.data["scheduleType"] == ScheduleType.PERIODIC.name) {
            val builder = PeriodicWorkRequest.Builder(ScheduledTaskWorker::class.java,
                request.getLong("repeatIntervalInMillis"), TimeUnit.MILLISECONDS)
            workManager.enqueueUniquePeriodicWork(uniqueName,
                policy?.let { ExistingPeriodicWorkPolicy.valueOf(it) } ?: ExistingPeriodicWorkPolicy.KEEP,
                builder.setUp(request, input.build(), constraints))
        } else {
            val builder = OneTimeWorkRequest.Builder(ScheduledTaskWorker::class.java)
            workManager.enqueueUniqueWork(uniqueName,
                policy?.let { ExistingWorkPolicy.valueOf(it) } ?: ExistingWorkPolicy.KEEP,
                builder.setUp(request, input.build(), constraints))
        }
    }

    private fun <B : WorkRequest.Builder<B, W>, W : WorkRequest> B.setUp(request: JSONObject, input: Data, constraints: Constraints): W {
        setInputData(input).setConstraints(constraints)
        if (request.has("initialDelayInMillis")) setInitialDelay(request.getLong("initialDelayInMillis"), TimeUnit.MILLISECONDS)
        if (request.has("retryPolicy")) setBackoffCriteria(BackoffPolicy.valueOf(request.getString("retryPolicy")),
            request.optLong("retryDelayInMillis", WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS), TimeUnit.MILLISECONDS)
        request.optJSONArray("tags")?.let { tags -> for (i in 0 until tags.length()) addTag(tags.getString(i)) }
        return build()
    }

    companion object {
        private const val TAG = "ActionScheduleTask"
    }
}
