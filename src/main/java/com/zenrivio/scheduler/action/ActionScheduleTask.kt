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
import com.android.mcafee.common.event.NetworkConstraint
import com.android.mcafee.common.event.ScheduleType
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.scheduler.worker.ScheduledTaskWorker
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Schedules the task an EventScheduleTask describes as unique work of the app's WorkManager, named by its unique
 * name or else its notification key; ScheduledTaskWorker runs it when its time comes.
 */
class ActionScheduleTask(application: Application, event: Event) : AndroidActionASync(application, event) {

    override fun run() {
        super.run()
        val request = JSONObject(event.data["request"] as? String ?: return)
        val key = request.getString("notificationKey")
        val name = event.data["unique_name"] as? String ?: key
        val policy = event.data["existingTaskPolicy"] as? String
        val workManager = WorkManager.getInstance(application)
        McLog.d(TAG, "schedule $name: $request")
        if (event.data["scheduleType"] == ScheduleType.PERIODIC.name) {
            val builder = PeriodicWorkRequest.Builder(ScheduledTaskWorker::class.java,
                request.getLong("repeatIntervalInMillis"), TimeUnit.MILLISECONDS)
            workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.valueOf(policy ?: "KEEP"),
                configure(builder, request, key).build())
        } else {
            val builder = OneTimeWorkRequest.Builder(ScheduledTaskWorker::class.java)
            workManager.enqueueUniqueWork(name, ExistingWorkPolicy.valueOf(policy ?: "KEEP"),
                configure(builder, request, key).build())
        }
    }

    private fun <B : WorkRequest.Builder<B, *>> configure(builder: B, request: JSONObject, key: String): B {
        val input = Data.Builder().putString("notificationKey", key)
        request.optJSONObject("inputData")?.let { data -> data.keys().forEach { input.putString(it, data.getString(it)) } }
        builder.setInputData(input.build())
        builder.setInitialDelay(request.optLong("initialDelayInMillis"), TimeUnit.MILLISECONDS)
        request.optJSONArray("tags")?.let { tags -> for (i in 0 until tags.length()) builder.addTag(tags.getString(i)) }
        if (request.has("retryPolicy")) {
            builder.setBackoffCriteria(BackoffPolicy.valueOf(request.getString("retryPolicy")),
                request.optLong("retryDelayInMillis", WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS), TimeUnit.MILLISECONDS)
        }
        val network = when (request.optString("requireNetworkType")) {
            NetworkConstraint.CONNECTED.name -> NetworkType.CONNECTED
            NetworkConstraint.UNMETERED.name -> NetworkType.UNMETERED
            else -> NetworkType.NOT_REQUIRED
        }
        builder.setConstraints(Constraints.Builder().setRequiredNetworkType(network)
            .setRequiresBatteryNotLow(request.optBoolean("requireBatteryNotLow"))
            .setRequiresCharging(request.optBoolean("requiresCharging"))
            .setRequiresDeviceIdle(request.optBoolean("requiresDeviceIdle"))
            .setRequiresStorageNotLow(request.optBoolean("requiresStorageNotLow")).build())
        return builder
    }

    companion object {
        private const val TAG = "ActionScheduleTask"
    }
}
