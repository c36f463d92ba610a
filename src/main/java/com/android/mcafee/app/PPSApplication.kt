/*
 * Sets up the application process. FS.init gets the base context before anything else. Then,
 * outside a branched-out process, WorkManager is warmed on a background thread and the time it
 * takes is logged. WorkManager can read its configuration from workManagerConfiguration, which
 * builds a default Configuration each time it is read.
 */
package com.android.mcafee.app

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.Configuration
import androidx.work.WorkManager
import com.fullstory.FS
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog

@StabilityInferred(parameters = 0)
class PPSApplication : BaseApplicationWithDagger(), Configuration.Provider {

    companion object {
        private const val TAG = "PPSApplication"
    }

    private fun initWorkManager() {
        val startTime = System.currentTimeMillis()
        McLog.d(TAG, "Initializing Work Manager")
        // getInstance is called only to initialize WorkManager, and its result is discarded. The
        // log reports the elapsed milliseconds, for example 1000 at start and 1042 at end gives
        // 42.
        WorkManager.getInstance(this)
        McLog.d(TAG, "Initializing Work Manager takes ${System.currentTimeMillis() - startTime} Millis")
    }

    public override fun attachBaseContext(base: Context?) {
        // FS.init runs before super.attachBaseContext, so it gets the raw base context ahead of
        // any other setup.
        FS.init(this, base)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // When isBranchedOutProcess() is true, WorkManager is not warmed up in this process.
        if (!isBranchedOutProcess()) {
            BackgroundWorker.submit { initWorkManager() }
        }
    }

    override val workManagerConfiguration: Configuration
        get() = buildWorkManagerConfiguration()

    private fun buildWorkManagerConfiguration(): Configuration {
        McLog.d(TAG, "WorkManager: getWorkManagerConfiguration is invoked")
        val config = Configuration.Builder()
        return config.build()
    }
}
