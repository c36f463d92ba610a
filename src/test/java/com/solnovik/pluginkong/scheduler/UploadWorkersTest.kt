package com.solnovik.pluginkong.scheduler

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
import com.solnovik.pluginkong.data.DBManager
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

/** N4: the Kong sink schedules its upload workers when the app starts; WorkManager runs the background one, which uploads the stored events and schedules its next run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class UploadWorkersTest {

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

    private fun state(workManager: WorkManager, name: String) =
        workManager.getWorkInfosForUniqueWork(name).get().singleOrNull { !it.state.isFinished }?.state

    @Test
    fun theBackgroundWorkerUploadsTheStoredEvents() {
        val app = RuntimeEnvironment.getApplication()
        // An install whose device got its client id and static config in an earlier run.
        (app as PPSApplication).mBackgroundInitializer.mAppStateManager.setCspClientId("client-1")
        ConfigManager(app, StorageModule().getEncryptedSettings(app, SecurityModule().getStorageEncryptor(app))).loadConfig(false)
        Robolectric.buildActivity(BaseActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val workManager = WorkManager.getInstance(app)
        val db = DBManager.getInstance(app)
        val profile = "profile_default_kong_realtime_json"
        waitFor { db.getCountOnProfileType(profile) > 0 && state(workManager, "KongSinkPluginBackgroundUploadWorker") != null }
        assertEquals(WorkInfo.State.ENQUEUED, state(workManager, "KongRecurringEventUploadWorker"))
        val scheduled = workManager.getWorkInfosForUniqueWork("KongSinkPluginBackgroundUploadWorker").get().single().id

        val run = OneTimeWorkRequest.from(KongSinkPluginBackgroundUploadWorker::class.java)
        workManager.enqueue(run)
        waitFor { workManager.getWorkInfoById(run.id).get()?.state == WorkInfo.State.SUCCEEDED }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(run.id).get()?.state)
        assertTrue(server.collection("kong.pps.realtime").values.any { it.optString("client_id") == "client-1" })
        // Its next run replaces the one scheduled at the start.
        val next = workManager.getWorkInfosForUniqueWork("KongSinkPluginBackgroundUploadWorker").get().single { !it.state.isFinished }
        assertTrue(next.id != scheduled)
    }
}
