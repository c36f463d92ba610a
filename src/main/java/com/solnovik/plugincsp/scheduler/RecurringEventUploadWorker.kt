/*
 * Runs an event upload once a day at a configured time, through a one-off worker that schedules
 * itself again after each run. startScheduler or startSchedulerIfNotRunning queues the first run,
 * with a delay from getWorkBuilder. stopScheduler cancels the work by the same tag. doWork
 * initializes the analytics context, uploads events and then resets the worker with a new delay.
 */
package com.solnovik.plugincsp.scheduler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.api.InitializationException
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.worker.core.CoreWorkerManager
import com.zenrivio.solnovik.worker.core.ISchedulerManager
import com.zenrivio.solnovik.worker.core.WorkerBuilder
import com.solnovik.plugincsp.data.PluginProperties
import com.solnovik.plugincsp.upload.EventsUploadManager
import java.util.Calendar

internal class RecurringEventUploadWorker(
    context: Context,
    workerParams: WorkerParameters?
) :
    Worker(context, workerParams!!) {

    var context: Context = context

    companion object {
        private val TAG = RecurringEventUploadWorker::class.java.simpleName
        /**
         * Only the start and stop calls set this flag, and because it is static it goes back to
         * false when the process restarts.
         */
        private var isRunning = false
        /**
         * This holds the epoch seconds of the last getWorkBuilder call, which the next call reads
         * for its one-minute check.
         */
        private var previousExecutedTimeSec = 0L

        private fun getWorkBuilder(context: Context): WorkerBuilder {
            val currentDate = Calendar.getInstance()
            val dueDate = Calendar.getInstance()
            val recurringEventUploadTimeMinutes: Long =
                PluginProperties.recurringEventUploadTimeMinutes

            AnalyticsLogging.d(TAG, "upload time in mins = $recurringEventUploadTimeMinutes")

            // The property counts minutes after midnight, so 150 gives 02:30, while seconds and
            // milliseconds keep their current values.
            dueDate[Calendar.HOUR_OF_DAY] = (recurringEventUploadTimeMinutes / 60).toInt()
            dueDate[Calendar.MINUTE] =
                (recurringEventUploadTimeMinutes % 60).toInt()

            // Move to the next day if today's slot has passed or the last run was under a minute ago
            val currentExecutedTimeSec = System.currentTimeMillis() / 1000
            // At 14:00 with a 02:30 slot, today's slot has passed, so the delay becomes about 12.5
            // hours, or 45000 seconds.
            if (dueDate.before(currentDate) || currentExecutedTimeSec - previousExecutedTimeSec < 60) {
                dueDate.add(Calendar.HOUR_OF_DAY, 24)
            }
            previousExecutedTimeSec = currentExecutedTimeSec

            val delayInSec = (dueDate.timeInMillis - currentDate.timeInMillis) / 1000L
            AnalyticsLogging.d(TAG, "Next upload time mins = ${delayInSec / 60}")


            // TAG is also the key that stopScheduler uses to cancel this work.
            return WorkerBuilder(
                TAG,
                RecurringEventUploadWorker::class.java, false, delayInSec
            )
        }

        fun startScheduler(context: Context) {
            isRunning = true
            val scheduler: CoreWorkerManager =
                AnalyticsContext.getInstance().scheduleManager
            scheduler.scheduleWorker(getWorkBuilder(context))
        }

        fun startSchedulerIfNotRunning(context: Context) {
            AnalyticsLogging.d(TAG, "Is Running $isRunning")
            if (!isRunning) {
                startScheduler(context)
            }
        }

        fun stopScheduler(context: Context) {
            isRunning = false
            val schedular: CoreWorkerManager =
                AnalyticsContext.getInstance().scheduleManager
            schedular.stopWorker(TAG)
        }
    }

    @Throws(InitializationException::class)
    override fun doWork(): Result {
        AnalyticsLogging.d(TAG, "Inside RecurringEventUploadWorker worker doWork()")

        val keys = AnalyticsContext.getInstance().getApiKeys(context)
        try {
            AnalyticsContext.getInstance().initialize(this.context, keys)
            EventsUploadManager.getInstance(context).uploadEvents()
        } finally {
            // This runs even when the upload throws, so the next run is still scheduled, and its
            // getWorkBuilder call also updates the one-minute check.
            schedulerManager.resetWorker(getWorkBuilder(context))
        }
        return Result.success()
    }

    internal val schedulerManager: ISchedulerManager
        get() = AnalyticsContext.getInstance().scheduleManager
}
