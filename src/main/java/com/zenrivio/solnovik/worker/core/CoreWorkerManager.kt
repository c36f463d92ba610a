package com.zenrivio.solnovik.worker.core

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** Runs the SDK's workers through WorkManager, one unique work per worker tag. */
class CoreWorkerManager private constructor(private val context: Context) : ISchedulerManager {

    private val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    override fun scheduleWorker(builder: WorkerBuilder) = enqueue(builder, false)

    override fun resetWorker(builder: WorkerBuilder) = enqueue(builder, true)

    private fun enqueue(builder: WorkerBuilder, replace: Boolean) {
        val workManager = WorkManager.getInstance(context)
        if (builder.isPeriodic) {
            val request = (builder.flexIntervalTimeInSeconds?.let {
                PeriodicWorkRequest.Builder(builder.workerClass, builder.intervalTimeInSeconds, TimeUnit.SECONDS, it, TimeUnit.SECONDS)
            } ?: PeriodicWorkRequest.Builder(builder.workerClass, builder.intervalTimeInSeconds, TimeUnit.SECONDS))
                .setConstraints(constraints).setInputData(builder.inputData ?: Data.EMPTY).addTag(builder.tag).build()
            workManager.enqueueUniquePeriodicWork(
                builder.tag,
                if (replace) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP, request
            )
        } else {
            val request = OneTimeWorkRequest.Builder(builder.workerClass)
                .setInitialDelay(builder.intervalTimeInSeconds, TimeUnit.SECONDS)
                .setConstraints(constraints).setInputData(builder.inputData ?: Data.EMPTY).addTag(builder.tag).build()
            workManager.enqueueUniqueWork(
                builder.tag, if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, request
            )
        }
    }

    override fun stopWorker(tag: String) {
        WorkManager.getInstance(context).cancelUniqueWork(tag)
    }

    companion object {
        @Volatile
        private var instance: CoreWorkerManager? = null

        fun getInstance(context: Context): CoreWorkerManager = instance ?: synchronized(this) {
            instance ?: CoreWorkerManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
