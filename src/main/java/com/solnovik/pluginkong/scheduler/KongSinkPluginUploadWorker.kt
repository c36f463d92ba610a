/*
 * A WorkManager worker that uploads events while the app is in the foreground. The lifecycle
 * listener starts it on the first activity start and stops it when the last activity stops. After
 * each upload, it reschedules itself only if AnalyticsActivityLifeCycleListener still reports a
 * started activity, so the chain ends once the app is in the background. There is no try/finally,
 * so an exception from initialization or the upload skips the rescheduling. The companion's
 * isRunning flag tracks start and stop calls made within the process.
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
import com.solnovik.pluginkong.listeners.AnalyticsActivityLifeCycleListener
import com.solnovik.pluginkong.upload.EventsUploadManager

class KongSinkPluginUploadWorker(var context: Context, workerParams: WorkerParameters?) :
    Worker(context, workerParams!!) {
    internal val schedulerManager: ISchedulerManager
        get() = AnalyticsContext.Companion.getInstance().getScheduleManager()

    @Throws(InitializationException::class)
    override fun doWork(): Result {
        AnalyticsLogging.d(logTag, "Inside AnalyticsUpload worker doWork()")
        val noPIIData =
            AnalyticsContext.Companion.getInstance().getApiKeys(context)
        // Initialization runs before every upload because the worker may run in a fresh process
        // where AnalyticsContext is not yet set up.
        AnalyticsContext.Companion.getInstance().initialize(context, noPIIData)
        EventsUploadManager.getInstance(context).uploadEvents()
        // The foreground check happens after the upload, so a run that finishes while the app is
        // in the background uploads once and does not reschedule.
        if (AnalyticsActivityLifeCycleListener.Companion.isAppInForeGround()) {
            AnalyticsLogging.d(
                logTag, "App is in foreground." +
                        " Rescheduling the scheduler again."
            )
            schedulerManager.resetWorker(getWorkBuilder(context))
        }
        return Result.success()
    }

    companion object {
        private val logTag = KongSinkPluginUploadWorker::class.java.simpleName
        private var isRunning = false
        /**
         * The interval comes from PluginProperties on each build, so a changed value takes effect
         * at the next reschedule.
         */
        fun getWorkBuilder(context: Context): WorkerBuilder {
            return WorkerBuilder(
                logTag,
                KongSinkPluginUploadWorker::class.java,
                false,
                PluginProperties.getUploadIntervalSec().toLong()
            )
        }

        fun startScheduler(context: Context) {
            // The flag is set before scheduling, so startSchedulerIfNotRunning skips any further
            // starts until stopScheduler clears it.
            isRunning = true
            AnalyticsContext.Companion.getInstance().getScheduleManager()
                .scheduleWorker(getWorkBuilder(context))
        }

        fun startSchedulerIfNotRunning(context: Context) {
            AnalyticsLogging.d(logTag, "Is Running $isRunning")
            if (!isRunning) {
                startScheduler(context)
            }
        }

        fun stopScheduler(context: Context) {
            isRunning = false
            // Cancels the work by the same logTag used in getWorkBuilder.
            AnalyticsContext.Companion.getInstance().getScheduleManager().stopWorker(logTag)
        }
    }
}
