package com.zenrivio.oauth

import android.app.Application
import backend.BackendServer
import com.android.mcafee.plugincsp.security.GetCSPTokensProvider
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.interceptor.IncorrectDateTimeInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/**
 * J5: a call the backend turns away (403) while the server's clock runs ahead of the saved skew is sent again with
 * fresh security tokens, as itself, though another call passes meanwhile through the same client (the Einstein
 * client holds one interceptor for all its calls).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClockSkewRetryTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    private fun config(client: OkHttpClient, affId: String) =
        client.newCall(Request.Builder().url(server.baseUrl() + "/apps/v2/configs?aff_id=$affId").build()).execute()
            .use { JSONObject(it.body!!.string()).optString("name") }

    @Test
    fun aRejectedCallIsRetriedAsItselfWhileAnotherPasses() {
        server.collection("configs")["1"] = JSONObject().put("name", "one")
        server.collection("configs")["2"] = JSONObject().put("name", "two")
        val state = AppStateManager(RuntimeEnvironment.getApplication())
        state.setClockSkewTime(-5_000)
        var other: String? = null
        lateinit var client: OkHttpClient
        client = OkHttpClient.Builder().addInterceptor(IncorrectDateTimeInterceptor(state, object : GetCSPTokensProvider {
            override fun getSecurityTokens(body: String): HashMap<String, String> {
                thread { other = config(client, "2") }.join()
                return hashMapOf("ac" to "fresh")
            }
        })).build()
        server.answerOnce("GET", "/apps/v2/configs", BackendServer.Reply(403, "{\"code\":\"403\"}"))

        assertEquals("one", config(client, "1"))
        assertEquals("two", other)
        assertEquals(3, server.received.count { it.path == "/apps/v2/configs" })
    }

    @Test
    fun aRejectedCallWithoutATokenComesBackReadable() {
        val state = AppStateManager(RuntimeEnvironment.getApplication())
        state.setClockSkewTime(-5_000)
        val client = OkHttpClient.Builder().addInterceptor(IncorrectDateTimeInterceptor(state, object : GetCSPTokensProvider {
            override fun getSecurityTokens(body: String) = HashMap<String, String>()
        })).build()
        server.answerOnce("GET", "/apps/v2/configs", BackendServer.Reply(403, "{\"code\":\"403\"}"))

        val response = client.newCall(Request.Builder().url(server.baseUrl() + "/apps/v2/configs").build()).execute()
        assertEquals(403, response.code)
        assertEquals("{\"code\":\"403\"}", response.use { it.body!!.string() })
    }
}
