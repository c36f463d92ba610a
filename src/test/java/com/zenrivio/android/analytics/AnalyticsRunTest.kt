package com.zenrivio.android.analytics

import android.content.Context
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.android.fw.dagger.SecurityModule
import com.android.fw.storage.dagger.StorageModule
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.BaseActivity
import com.solnovik.pluginkong.data.DBManager
import com.solnovik.pluginkong.upload.EventsUploadManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N3: the launch's analytics events go from the app's event bus through the SDK's Kong sink to the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class AnalyticsRunTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    @Test
    fun theLaunchEventsAreStoredThenUploadedOnceAndRemoved() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
            .putString("csp_client_id", "client-1").commit()
        // The static config (the Kong keys among it) as an earlier run's onboarding loaded it.
        ConfigManager(app, StorageModule().getEncryptedSettings(app, SecurityModule().getStorageEncryptor(app))).loadConfig(false)
        Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

        val profile = "profile_default_kong_realtime_json"
        val db = DBManager.getInstance(app)
        val deadline = System.currentTimeMillis() + 30_000
        while (db.getCountOnProfileType(profile) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, db.getCountOnProfileType(profile))

        EventsUploadManager.getInstance(app).uploadEvents()
        EventsUploadManager.getInstance(app).uploadEvents()

        val uploaded = server.collection("kong.pps.realtime").values
        assertEquals(1, uploaded.count { it.optString("hit_event_id") == "pps_app_install" })
        val launch = uploaded.single { it.optString("hit_event_id") == "pps_app_launch_state" }
        assertEquals("eula_pending", launch.getString("hit_label_0"))
        assertEquals("client-1", launch.getString("client_id"))
        assertEquals(0, db.getCountOnProfileType(profile))
    }
}
