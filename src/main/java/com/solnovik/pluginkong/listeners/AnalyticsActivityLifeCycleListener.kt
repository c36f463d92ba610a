/*
 * Counts started activities to tell when the app enters the foreground or the background. On the
 * first start it begins the periodic upload worker, and when the count drops to zero it stops that
 * worker; both transitions also trigger an immediate upload of stored events. The count and the
 * upload executor live in the companion, so every listener instance shares them. Uploads run on a
 * one-thread executor that is created on the first trigger and reused afterwards, and
 * isAppInForeGround exposes the count to the upload worker.
 */
package com.solnovik.pluginkong.listeners

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.solnovik.pluginkong.scheduler.KongSinkPluginUploadWorker
import com.solnovik.pluginkong.upload.EventsUploadManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AnalyticsActivityLifeCycleListener(mContext: Context) :
    Application.ActivityLifecycleCallbacks {
    private val appContext: Context
    /**
     * Looked up through appContext on every access instead of being stored.
     */
    private val uploadManager: EventsUploadManager
        get() = EventsUploadManager.getInstance(appContext)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        return
    }

    override fun onActivityStarted(activity: Activity) {
        // Nested starts stack up: if activity A starts (1) and B starts before A stops (2), the
        // count never returns to 1 on that path, so the scheduler is not started again.
        startedActivityCount++
        startedActivityNames.add(activity.localClassName)
        AnalyticsLogging.d(
            logTag,
            "Activity start().. count after increment =" + startedActivityCount
                    + ", name=" + activity.localClassName
        )
        // Only the 0 to 1 transition is treated as entering the foreground.
        if (startedActivityCount == 1) {

            // application is in foreground
            AnalyticsLogging.d(logTag, "Starting scheduler")
            KongSinkPluginUploadWorker.Companion.startScheduler(activity.applicationContext)
            triggerUpload()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        return
    }

    override fun onActivityPaused(activity: Activity) {
        return
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        AnalyticsLogging.d(
            logTag, "Activity stopped.. count after decrement =" + startedActivityCount
                    + ", name=" + activity.localClassName
        )
        // A stop with no matching start, for example after the init block reset the count while an
        // activity was visible, would leave -1; clamping to 0 lets the next start read 1 and count
        // as the foreground again.
        if (startedActivityCount <= 0) {
            startedActivityCount = 0
            AnalyticsLogging.d(
                logTag,
                "Stopping scheduler on app going to background"
            )
            KongSinkPluginUploadWorker.Companion.stopScheduler(activity.applicationContext)
            triggerUpload()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        return
    }

    override fun onActivityDestroyed(activity: Activity) {
        return
    }

    private fun submitTask(r: Runnable) {
        uploadExecutor!!.submit(r)
    }

    /**
     * With a single thread, uploads submitted from repeated transitions run one after another
     * rather than in parallel.
     */
    private fun triggerUpload() {
        if (EventsUploadManager.Companion.isUploading()) {
            return  //No need to trigger upload if we are already uploading
        }
        if (uploadExecutor == null) {
            uploadExecutor = Executors.newFixedThreadPool(1)
        }
        AnalyticsLogging.d(logTag, "Trying to upload event")
        // The listener is passed in so the companion function can reach this instance's
        // uploadManager.
        submitTask { uploadEventsTask(this@AnalyticsActivityLifeCycleListener) }
    }

    private val startedActivityNames: HashSet<String> = HashSet()

    companion object {
        // Shared by all instances and read by KongSinkPluginUploadWorker through
        // isAppInForeGround.
        private var startedActivityCount = 0
        private val logTag =
            AnalyticsActivityLifeCycleListener::class.java.simpleName
        // Null until the first triggerUpload and never shut down here.
        private var uploadExecutor: ExecutorService? = null

        /**
         * @return true if any of the application activity is in foreground.
         */
        fun isAppInForeGround(): Boolean {
            // KongSinkPluginUploadWorker calls this after each upload to decide whether to
            // reschedule itself.
            return startedActivityCount > 0
        }

        private fun uploadEventsTask(listener: AnalyticsActivityLifeCycleListener) {
            listener.uploadManager.uploadEvents()
        }
    }

    init {
        // Only the application context is kept, so the listener does not hold on to the context it
        // was given.
        appContext = mContext.applicationContext
        // Constructing another listener resets the shared count for every instance.
        startedActivityCount = 0
    }
}
