/*
 * A WorkManager worker that uploads stored events on a fixed interval and then re-arms itself. The
 * interval comes from the global configuration's "kong" profile under "cspUploadTime" and falls
 * back to one hour. As in the daily worker, rescheduling sits in a finally block, so it still
 * happens when initialization or the upload throws. Unlike the other workers, it keeps no running
 * flag, so every startScheduler call schedules again.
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
import com.solnovik.pluginkong.upload.EventsUploadManager

class KongSinkPluginBackgroundUploadWorker(var context: Context, workerParams: WorkerParameters?) :
    Worker(context, workerParams!!) {
    internal val schedulerManager: ISchedulerManager
        get() = AnalyticsContext.Companion.getInstance().getScheduleManager()

    @Throws(InitializationException::class)
    override fun doWork(): Result {
        AnalyticsLogging.d(
            logTag,
            "Inside KongSinkPluginBackgroundUploadWorker worker doWork()"
        )
        val noPIIData =
            AnalyticsContext.Companion.getInstance().getApiKeys(context)
        try {
            AnalyticsContext.Companion.getInstance().initialize(context, noPIIData)

            // The upload is skipped while another one is already in progress, for example one
            // submitted by the lifecycle listener; the next run is still scheduled below.
            if (!EventsUploadManager.isUploading()) {
                EventsUploadManager.getInstance(context).uploadEvents()
            }
        } finally {
            schedulerManager.resetWorker(getWorkBuilder(context))
        }
        return Result.success()
    }

    companion object {
        private val logTag =
            KongSinkPluginBackgroundUploadWorker::class.java.simpleName

        fun getWorkBuilder(context: Context): WorkerBuilder {
            // Every level may be missing: the profiles map, the "kong" entry, or the key itself.
            val profiles: HashMap<String, HashMap<String, Int>>? =
                AnalyticsContext.getInstance().jsonConfiguration.globalConfig.data.profiles
            // One hour as default
            val uploadIntervalSec: Long =
                profiles?.get("kong")?.get("cspUploadTime")?.toLong() ?: 3600L
            AnalyticsLogging.d(
                logTag,
                "Scheduler time ${uploadIntervalSec} secs"
            )
            // logTag is also the tag that stopScheduler uses to cancel this work.
            return WorkerBuilder(
                logTag,
                KongSinkPluginBackgroundUploadWorker::class.java,
                false,
                uploadIntervalSec
            )
        }

        fun startScheduler(context: Context) {
            AnalyticsContext.Companion.getInstance().getScheduleManager()
                .scheduleWorker(getWorkBuilder(context))
        }

        fun stopScheduler(context: Context) {
            AnalyticsContext.Companion.getInstance().getScheduleManager().stopWorker(logTag)
        }
    }
}
