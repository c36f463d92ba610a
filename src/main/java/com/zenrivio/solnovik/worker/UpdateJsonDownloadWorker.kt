/*
 * Runs as a WorkManager background job that loads the stored API keys, initialises the analytics
 * context with them, and then starts JsonDownloadManager's background initialisation, in that
 * order.
 */
package com.zenrivio.solnovik.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.network.JsonDownloadManager

class UpdateJsonDownloadWorker(
    val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        AnalyticsLogging.d(TAG, "UpdateJsonDownloadWorker - BG Work Started")
        val sharedPreferences = AnalyticsContext.getInstance().getApiKeys(context)
        AnalyticsContext.getInstance().initialize(context, sharedPreferences)
        JsonDownloadManager.getInstance(context).initializeFromBG()
        // Reports success whatever the download step did, so WorkManager does not retry this run;
        // only a thrown exception fails it.
        return Result.success()
    }

    companion object {
        val TAG: String = UpdateJsonDownloadWorker::class.java.simpleName
        const val isPeriodic = true
    }
}
