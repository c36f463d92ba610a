package com.zenrivio.android.analytics.utils

import android.content.Intent
import android.os.Looper
import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.BackendServer
import com.android.fw.dagger.SecurityModule
import com.android.fw.storage.dagger.StorageModule
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.ui.framework.BaseActivity
import com.solnovik.pluginkong.upload.EventsUploadManager
import com.zenrivio.android.analytics.storage.database.AnalyticsDatabase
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

/** N5: a start after the EULA schedules the daily heartbeat, which WorkManager runs and the backend gets; the launch's user attributes are kept for their upload. */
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
    fun theScheduledHeartbeatRunsAndIsUploaded() {
        val app = RuntimeEnvironment.getApplication()
        // An install whose EULA was accepted and whose device got its client id and static config in an earlier run.
        val initializer = (app as PPSApplication).mBackgroundInitializer
        initializer.mLedgerManager.addState("eula_accepted")
        initializer.mAppStateManager.setCspClientId("client-1")
        ConfigManager(app, StorageModule().getEncryptedSettings(app, SecurityModule().getStorageEncryptor(app))).loadConfig(false)
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val workManager = WorkManager.getInstance(activity)
        // WorkManager, as the app configures it, runs the daily work once at once.
        waitFor {
            EventsUploadManager.getInstance(activity).uploadEvents()
            server.collection("kong.pps.realtime").values.any { it.optString("hit_event_id") == "pps_heartbeat" }
        }

        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("heart_beat_worker").get().single().state)
        val heartbeat = server.collection("kong.pps.realtime").values.single { it.optString("hit_event_id") == "pps_heartbeat" }
        assertEquals("scheduled", heartbeat.getString("hit_trigger"))
        assertEquals("client-1", heartbeat.getString("client_id"))
        // The launch's user attributes were kept for the daily user-attribute upload.
        val kept = Room.databaseBuilder(activity, AnalyticsDatabase::class.java, "analytics").allowMainThreadQueries().build().analyticsDao().getAllItems()
        assertTrue(kept.any { it.key.equals("product_version", ignoreCase = true) })
    }
}
