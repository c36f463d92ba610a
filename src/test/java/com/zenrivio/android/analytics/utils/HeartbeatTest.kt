package com.zenrivio.android.analytics.utils

import android.content.Intent
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.BackendServer
import com.android.fw.dagger.SecurityModule
import com.android.fw.storage.dagger.StorageModule
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.ui.framework.BaseActivity
import com.solnovik.pluginkong.upload.EventsUploadManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N5: once the app's start has brought the analytics SDK up, the daily heartbeat worker's run reaches the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class HeartbeatTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theHeartbeatWorkersRunIsUploaded() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        // An install whose EULA was accepted and whose device got its client id and static config in an earlier run.
        app.mBackgroundInitializer.mLedgerManager.addState("eula_accepted")
        app.mBackgroundInitializer.mAppStateManager.setCspClientId("client-1")
        ConfigManager(app, StorageModule().getEncryptedSettings(app, SecurityModule().getStorageEncryptor(app))).loadConfig(false)
        Robolectric.buildActivity(BaseActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // Which of the start's first events brings the SDK up varies; the worker's run is the job here.
        waitFor { AnalyticsUtils.isAnalyticsSDKInitialized.get() }

        val workManager = WorkManager.getInstance(app)
        val run = OneTimeWorkRequest.from(ScheduledWorker::class.java)
        workManager.enqueue(run)
        waitFor {
            EventsUploadManager.getInstance(app).uploadEvents()
            // WorkManager records the run's success on its own thread, after the worker has published the hit.
            server.collection("kong.pps.realtime").values.any { it.optString("hit_event_id") == "pps_heartbeat" } &&
                workManager.getWorkInfoById(run.id).get()?.state == WorkInfo.State.SUCCEEDED
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(run.id).get()?.state)
        val heartbeat = server.collection("kong.pps.realtime").values.first { it.optString("hit_event_id") == "pps_heartbeat" }
        assertEquals("scheduled", heartbeat.getString("hit_trigger"))
        assertEquals("client-1", heartbeat.getString("client_id"))
        assertTrue(heartbeat.getString("hit_type") == "event")
    }
}
