package com.solnovik.plugincsp.upload

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendServer
import com.zenrivio.encryption.AES256Encryptor
import com.zenrivio.solnovik.api.Track
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** N4, CSP sink: the events the retired CSP sink stored go out once through Kong's upload and leave its database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CspEventsUploadTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    private fun sealed(app: Context, text: String): String {
        AES256Encryptor(app).decrypt("AAAAAAAAAAAAAAAAAAAAAAAA") // makes the install's key
        val key = app.getSharedPreferences("aes256_encryptor", Context.MODE_PRIVATE).getString("key", null)
        val iv = ByteArray(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    @Test
    fun storedCspEventsAreUploadedThroughKongOnce() {
        val app = RuntimeEnvironment.getApplication()
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executor { it.run() }).build())
        val kong = "profile_default_kong_realtime_json"
        val dir = File(app.filesDir, "analytics_config").apply { mkdirs() }
        File(dir, "profile.json").writeText("""{"profiles": [{"name": "$kong", "plugin": "com.solnovik.pluginkong.KONGSinkPlugin",
            "transportConfig": {"url": "${server.baseUrl()}/kong/", "group": "pps", "subGroup": "realtime", "eventFormat": "json"}}]}""")
        File(dir, "events.json").writeText("""{"events": []}""")
        File(dir, "data_items.json").writeText("""{"dataItems": []}""")
        File(dir, "global_config.json").writeText("""{"data": {"profiles": {}}}""")
        File(dir, "datasets_catalog.json").writeText("""{"datasets": []}""")
        File(dir, "dictionary.json").writeText("""{"dictionaries": {}}""")
        Track.initializeSDK(app, mapOf("x-api-key" to "k", "client_id" to "c1", "${kong}_x-api-key" to "key"))
        val csp = com.solnovik.plugincsp.data.DBManager.getInstance(app)
        csp.insertEvent("profile_default_csp_realtime_json", sealed(app, """{"hit_guid": "g1", "hit_label_0": "kept"}"""), "g1")

        EventsUploadManager.getInstance(app).uploadEvents()
        EventsUploadManager.getInstance(app).uploadEvents()

        assertEquals("kept", server.collection("kong.pps.realtime").getValue("g1").getString("hit_label_0"))
        assertEquals(1, server.received.count { it.path == "/kong/pps/realtime/v1/records/" })
        assertEquals(0, csp.getCountOnProfileType("profile_default_csp_realtime_json"))
    }
}
