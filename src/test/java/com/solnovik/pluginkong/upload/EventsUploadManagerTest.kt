package com.solnovik.pluginkong.upload

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.concurrent.Executor
import backend.BackendServer
import com.solnovik.pluginkong.data.DBManager
import com.zenrivio.solnovik.api.Track
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.zenrivio.solnovik.AnalyticsContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsUploadManagerTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    private fun start(globalConfig: String = """{"data": {"profiles": {}}}""") {
        AnalyticsContext.getInstance().let { if (it.isInitStarted) it.unInitialize() }
        val app = RuntimeEnvironment.getApplication()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor(Executor { it.run() }).build())
        val dir = File(app.filesDir, "analytics_config").apply { mkdirs() }
        File(dir, "profile.json").writeText("""{"profiles": [{"name": "kong", "plugin": "com.solnovik.pluginkong.KONGSinkPlugin",
            "transportConfig": {"url": "${server.baseUrl()}/kong/", "group": "pps", "subGroup": "realtime", "eventFormat": "json"}}]}""")
        File(dir, "events.json").writeText("""{"events": [{"id": "tap", "profiles": ["kong"], "attributes": {}}]}""")
        File(dir, "data_items.json").writeText("""{"dataItems": []}""")
        File(dir, "global_config.json").writeText(globalConfig)
        File(dir, "datasets_catalog.json").writeText("""{"datasets": []}""")
        File(dir, "dictionary.json").writeText("""{"dictionaries": {}}""")
        Track.initializeSDK(app, mapOf("x-api-key" to "k", "client_id" to "c1", "kong_x-api-key" to "key"))
    }

    @Test
    fun aStoredBatchIsUploadedOnceAndRemoved() {
        start()
        val app = RuntimeEnvironment.getApplication()
        Track.event("tap").label("first").finish()
        val db = DBManager.getInstance(app)
        repeat(200) { if (db.getCountOnProfileType("kong") == 0) Thread.sleep(20) }
        assertEquals(1, db.getCountOnProfileType("kong"))

        EventsUploadManager.getInstance(app).uploadEvents()
        EventsUploadManager.getInstance(app).uploadEvents()

        assertEquals(1, server.received.count { it.path == "/kong/pps/realtime/v1/records/" })
        val uploaded = server.collection("kong.pps.realtime").values.single()
        assertEquals("first", uploaded.getString("hit_label_0"))
        assertEquals("c1", uploaded.getString("client_id"))
        assertEquals(0, db.getCountOnProfileType("kong"))
    }

    @Test
    fun theQueueTimeIsTheTimeSinceTheEventWasStored() {
        start()
        val app = RuntimeEnvironment.getApplication()
        val db = DBManager.getInstance(app)
        Track.event("tap").label("queued").finish()
        repeat(200) { if (db.getCountOnProfileType("kong") == 0) Thread.sleep(20) }
        val stored = System.currentTimeMillis()
        while (System.currentTimeMillis() <= stored) Thread.sleep(1)

        EventsUploadManager.getInstance(app).uploadEvents()

        val uploaded = server.collection("kong.pps.realtime").values.single()
        assertTrue(uploaded.toString(), uploaded.getString("__queue_time_milliseconds").toLong() > 0)
    }

    @Test
    fun anEventLargerThanTheUploadSizeDoesNotHoldBackLaterOnes() {
        start("""{"data": {"profiles": {"kong": {"eventSize": 3000}}}}""")
        val app = RuntimeEnvironment.getApplication()
        val db = DBManager.getInstance(app)
        val before = db.getCountOnProfileType("kong")
        Track.event("tap").label("x".repeat(4000)).finish()
        Track.event("tap").label("second").finish()
        repeat(200) { if (db.getCountOnProfileType("kong") < before + 2) Thread.sleep(20) }

        EventsUploadManager.getInstance(app).uploadEvents()
        EventsUploadManager.getInstance(app).uploadEvents()

        assertEquals("second", server.collection("kong.pps.realtime").values.single().getString("hit_label_0"))
        assertEquals(0, db.getCountOnProfileType("kong"))
    }
}
