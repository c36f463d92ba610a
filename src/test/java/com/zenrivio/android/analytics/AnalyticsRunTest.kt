package com.zenrivio.android.analytics

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.solnovik.pluginkong.data.DBManager
import com.solnovik.pluginkong.upload.EventsUploadManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N3: on a new install, once the EULA is accepted the run's analytics events go from the app's event bus through the SDK's Kong sink to the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class AnalyticsRunTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    @Test
    fun theRunsEventsAreStoredThenUploadedOnceAndRemoved() {
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // A new install: the SDK starts once the device has its client id, which accepting the EULA brings.
        waitFor { controller.get().findViewById<View>(R.id.btn_eula_accept)?.isShown == true }
        controller.get().findViewById<View>(R.id.btn_eula_accept).performClick()

        val profile = "profile_default_kong_realtime_json"
        val db = DBManager.getInstance(controller.get())
        waitFor { db.getCountOnProfileType(profile) >= 2 }

        val uploads = EventsUploadManager.getInstance(controller.get())
        uploads.uploadEvents()
        // The running app goes on storing hits (each screen's as it opens, on the bus's threads): later
        // uploads take those too, until one leaves none stored and the launch's screen hit is out.
        val uploaded = server.collection("kong.pps.realtime").values
        var stored = -1
        waitFor {
            uploads.uploadEvents()
            stored = db.getCountOnProfileType(profile)
            stored == 0 && uploaded.any { it.optString("hit_event_id") == "pps_screen_load" }
        }
        // Each stored hit went out in one upload only.
        assertEquals(uploaded.size, server.received.filter { it.path == "/kong/pps/realtime/v1/records/" }
            .sumOf { JSONObject(it.body).getJSONArray("records").length() })
        val clientId = server.collection("devices").values.single().getString("devicerefid")
        assertTrue(uploaded.all { it.getString("client_id") == clientId })
        assertEquals("screen", uploaded.first { it.optString("hit_event_id") == "pps_screen_load" }.getString("hit_type"))
        assertEquals(0, stored)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
