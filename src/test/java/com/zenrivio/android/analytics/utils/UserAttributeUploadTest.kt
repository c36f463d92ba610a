package com.zenrivio.android.analytics.utils

import android.content.Intent
import android.os.Looper
import androidx.room.Room
import androidx.work.WorkManager
import backend.BackendServer
import com.android.fw.dagger.SecurityModule
import com.android.fw.storage.dagger.StorageModule
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.ui.framework.BaseActivity
import com.solnovik.pluginkong.upload.EventsUploadManager
import com.zenrivio.android.analytics.storage.database.AnalyticsDatabase
import com.zenrivio.android.analytics.storage.database.AnalyticsEntity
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

/**
 * N5/N6: the app's start schedules the daily user-attribute task through the app's scheduler (EventScheduleTask on
 * WorkManager); when its time comes, its trigger reaches UserAttributeUploadWorker, whose upload of the cached
 * attributes reaches the backend with the next hits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class UserAttributeUploadTest {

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
    fun theDailyTaskIsScheduledAndItsRunUploadsTheCachedAttributes() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        // An onboarded install with its client id, static config and affiliate from an earlier run.
        app.mBackgroundInitializer.mLedgerManager.addState("eula_accepted")
        app.mBackgroundInitializer.mAppStateManager.setCspClientId("client-1")
        app.mBackgroundInitializer.mAppStateManager.setString("aff_id", "aff-7")
        // The attributes that run cached for the daily upload: only this cache (kept for MoEngage) holds the affiliate code.
        val encryptor = SecurityModule().getStorageEncryptor(app)
        val cache = Room.databaseBuilder(app, AnalyticsDatabase::class.java, "analytics").allowMainThreadQueries().build()
        cache.analyticsDao().insert(AnalyticsEntity("product_affiliate_client_code", encryptor.encode("aff-7")))
        cache.close()
        ConfigManager(app, StorageModule().getEncryptedSettings(app, encryptor)).loadConfig(false)
        Robolectric.buildActivity(BaseActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        waitFor { AnalyticsUtils.isAnalyticsSDKInitialized.get() }

        val workManager = WorkManager.getInstance(app)
        val tasks = { workManager.getWorkInfosForUniqueWork(UserAttributeUploadWorker.NOTIFICATION_KEY).get() }
        waitFor { tasks().isNotEmpty() }
        assertEquals(24L * 3600 * 1000, tasks().single().periodicityInfo?.repeatIntervalMillis)

        // A periodic task with no initial delay comes due at once; its run uploads the cache with the next hits.
        waitFor {
            EventsUploadManager.getInstance(app).uploadEvents()
            server.collection("kong.pps.realtime").values.any { it.optString("product_affiliate_client_code") == "aff-7" }
        }
        assertTrue(server.collection("kong.pps.realtime").values.any { it.optString("product_affiliate_client_code") == "aff-7" })
    }
}
