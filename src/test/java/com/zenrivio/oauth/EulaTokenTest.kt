package com.zenrivio.oauth

import android.app.Application
import backend.BackendServer
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenApi
import com.zenrivio.oauth.cloudservice.eulatoken.EulaTokenServiceImpl
import com.zenrivio.oauth.interceptor.EulaAccessTokenInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J5: calls made before sign-in carry the client-credential token, fetched once and again when it expired. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EulaTokenTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    private fun call(client: OkHttpClient): String? {
        var sent: String? = null
        client.newBuilder().addNetworkInterceptor { sent = it.request().header("Authorization"); it.proceed(it.request()) }
            .build().newCall(Request.Builder().url(server.baseUrl() + "/apps/v2/configs").build()).execute().close()
        return sent
    }

    @Test
    fun theTokenIsFetchedOnceSentAsBearerAndFetchedAgainWhenExpired() {
        val state = AppStateManager(RuntimeEnvironment.getApplication())
        state.setString("csp_app_id", "app-1")
        state.setCspClientId("device-7")
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(ClientCredentialTokenApi::class.java)
        val client = OkHttpClient.Builder().addInterceptor(EulaAccessTokenInterceptor(EulaTokenServiceImpl(api, state), state)).build()

        assertEquals("Bearer cc-1", call(client))
        assertEquals("Bearer cc-1", call(client))
        val asked = server.collection("tokens").getValue("cc-1")
        assertEquals("app-1", asked.getString("client_id"))
        assertEquals("device-7", asked.getJSONObject("claims").getString("client_id"))

        state.setClientCredentialToken(AppStateManager.ClientCredentialTokenProperties(0, "cc-1", 3600, "Bearer"))
        assertEquals("Bearer cc-2", call(client))
        assertEquals(2, server.received.count { it.path == "/oauth/v1/token" })
    }
}
