package com.zenrivio.solnovik.api

import android.app.Application
import org.robolectric.annotation.Config
import com.zenrivio.solnovik.profile.protocol.IProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.zenrivio.solnovik.AnalyticsContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Records what the SDK hands to its sink (the plugin the test's profile.json names). */
class RecordingProfile : IProfile {
    override fun getPluginAttributes(): Map<String, String>? = null
    override fun initPlugin(globalConfig: HashMap<String, Any>?) {}
    override fun post(profileName: String, eventData: HashMap<String, String>) { posted.add(profileName to eventData) }
    override fun setAppInstallStatus(appInstallStatus: String) {}
    override fun setEmailId(emailId: String) {}
    override fun uninitialize() {}
    companion object { val posted = CopyOnWriteArrayList<Pair<String, HashMap<String, String>>>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackTest {
    private fun awaitPost(id: String): Pair<String, HashMap<String, String>> {
        repeat(1000) {
            RecordingProfile.posted.firstOrNull { it.second["hit_event_id"] == id }?.let { RecordingProfile.posted.remove(it); return it }
            Thread.sleep(20)
        }
        throw AssertionError("$id not posted; posted: ${RecordingProfile.posted}")
    }

    @Test
    fun eventsAreCheckedByTheirRulesAndUnknownOnesGoOutAsRogue() {
        AnalyticsContext.getInstance().let { if (it.isInitStarted) it.unInitialize() }
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "analytics_config").apply { mkdirs() }
        val plugin = RecordingProfile::class.java.name
        File(dir, "profile.json").writeText("""{"profiles": [{"name": "main", "plugin": "$plugin"}, {"name": "rogue", "plugin": "$plugin"}]}""")
        File(dir, "events.json").writeText("""{"events": [
            {"id": "tap", "profiles": ["main"], "attributes": {"hit_label_0": {"rule": "in", "meta": ["ok", "fine"], "onMismatch": "bad"}}},
            {"id": "rogue_event", "profiles": ["rogue"], "attributes": {}}]}""")
        File(dir, "data_items.json").writeText("""{"dataItems": [{"name": "device_platform"}]}""")
        File(dir, "global_config.json").writeText("""{"data": {"profiles": {}}}""")
        File(dir, "datasets_catalog.json").writeText("""{"datasets": []}""")
        File(dir, "dictionary.json").writeText("""{"dictionaries": {}}""")

        assertTrue(Track.initializeSDK(app, mapOf("x-api-key" to "k", "client_id" to "c1")))
        Track.event("tap").label("OK").finish()
        Track.event("tap").label("nope").finish()
        Track.event("undefined_event").finish()

        val passed = awaitPost("tap")
        assertEquals("main", passed.first)
        assertEquals("OK", passed.second["hit_label_0"])
        assertEquals("android", passed.second["device_platform"])
        assertEquals("bad", awaitPost("tap").second["hit_label_0"])
        val rogue = awaitPost("rogue_event")
        assertEquals("rogue", rogue.first)
        assertEquals("undefined_event", rogue.second["hit_trigger"])
    }
}
