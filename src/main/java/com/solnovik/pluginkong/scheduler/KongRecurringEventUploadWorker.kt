/*
 * A WorkManager worker that uploads stored events once a day at a configured minute of the day.
 * doWork first initializes AnalyticsContext with the API keys and then uploads. Its finally block
 * always queues the next run, so a failure in initialize or uploadEvents still leaves a run
 * scheduled. createWorkerBuilder turns the configured time into a delay in seconds. start and stop
 * set the companion's isRunning flag, which startSchedulerIfNotRunning checks to avoid scheduling
 * twice within the process.
 */
package com.solnovik.pluginkong.scheduler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.api.InitializationException
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.worker.core.ISchedulerManager
import com.zenrivio.solnovik.worker.core.WorkerBuilder
import com.solnovik.pluginkong.data.PluginProperties
import com.solnovik.pluginkong.upload.EventsUploadManager
import java.util.Calendar

class KongRecurringEventUploadWorker(var context: Context, workerParams: WorkerParameters?) :
    Worker(context, workerParams!!) {
    internal val schedulerManager: ISchedulerManager
        get() = AnalyticsContext.Companion.getInstance().getScheduleManager()

    @Throws(InitializationException::class)
    override fun doWork(): Result {
        AnalyticsLogging.d(
            logTag,
            "Inside RecurringEventUploadWorker worker doWork()"
        )
        // This is read outside the try, so the rescheduling in finally covers only failures of
        // initialize and uploadEvents.
        val noPIIData =
            AnalyticsContext.Companion.getInstance().getApiKeys(context)
        try {
            AnalyticsContext.Companion.getInstance().initialize(context, noPIIData)

            EventsUploadManager.getInstance(context).uploadEvents()
        } finally {
            // The next daily run is queued whether the upload succeeded or threw.
            schedulerManager.resetWorker(createWorkerBuilder(context))
        }
        return Result.success()
    }

    companion object {
        private val logTag = KongRecurringEventUploadWorker::class.java.simpleName
        /**
         * This holds the epoch seconds of the last createWorkerBuilder call. It is 0 until the
         * first call, so the one-minute check cannot trigger then, and it is kept only in process
         * memory.
         */
        private var lastRunEpochSec: Long = 0
        private var isRunning = false
        private fun createWorkerBuilder(mContext: Context): WorkerBuilder {
            val currentTime = Calendar.getInstance()
            val uploadTimeToday = Calendar.getInstance()
            // Minutes since midnight; for example 150 gives hour 2 and minute 30.
            val uploadTimeMins: Long = PluginProperties.getRecurringEventUploadTimeMinutes()
            AnalyticsLogging.d(logTag, "upload time in mins = $uploadTimeMins")
            // Only the hour and minute are set, so the seconds and milliseconds of the current
            // time carry over into the target.
            uploadTimeToday[Calendar.HOUR_OF_DAY] = (uploadTimeMins / 60L).toInt()
            uploadTimeToday[Calendar.MINUTE] =
                (uploadTimeMins % 60L).toInt()

            /**
             * Move to the next day if today's upload time has passed
             * or the last run was less than a minute ago
             */
            val currentTimeSec = System.currentTimeMillis() / 1000L
            // Example: at 14:00 with a target of 02:30, the target is already past, so it moves to
            // 02:30 tomorrow. A rebuild within 60 s of the previous one also moves to tomorrow, so
            // a run that reschedules right at 02:30 does not target the same time again.
            if (uploadTimeToday.before(currentTime)
                || currentTimeSec - lastRunEpochSec < 60L
            ) {
                uploadTimeToday.add(Calendar.HOUR_OF_DAY, 24)
            }
            lastRunEpochSec = currentTimeSec

            // delay until the next upload, in seconds
            val uploadAfterSec: Long =
                (uploadTimeToday.getTimeInMillis() - currentTime.getTimeInMillis()) / 1000L
            AnalyticsLogging.d(
                logTag, ("Next upload time mins = "
                        + (uploadAfterSec / 60L))
            )
            // logTag is the same tag that stopScheduler passes to stopWorker to cancel this work.
            return WorkerBuilder(logTag, KongRecurringEventUploadWorker::class.java, false, uploadAfterSec)
        }

        fun startScheduler(context: Context) {
            isRunning = true
            AnalyticsContext.Companion.getInstance().getScheduleManager()
                .scheduleWorker(createWorkerBuilder(context))
        }

        fun startSchedulerIfNotRunning(context: Context) {
            AnalyticsLogging.d(logTag, "Is Running $isRunning")
            // Guards only within this process, because isRunning is an in-memory flag that starts
            // false.
            if (!isRunning) {
                startScheduler(context)
            }
        }

        fun stopScheduler(context: Context) {
            isRunning = false
            AnalyticsContext.Companion.getInstance().getScheduleManager().stopWorker(logTag)
        }
    }
}
