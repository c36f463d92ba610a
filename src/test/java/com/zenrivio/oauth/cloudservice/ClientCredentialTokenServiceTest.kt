package com.zenrivio.oauth.cloudservice

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenApi
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A2 (first-run set-up, chain 2): the client-credential token is asked for with the CSP tokens and stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientCredentialTokenServiceTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    @Test
    fun theTokenIsFetchedAfterCspInitAndStored() {
        val app = RuntimeEnvironment.getApplication()
        val state = AppStateManager(app)
        state.setString("csp_app_id", "app-1")
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(ClientCredentialTokenApi::class.java)

        ClientCredentialTokenServiceImpl(app, api, state).getClientCredentialAfterCSPInit(mapOf("x-csp-token" to "t1"))
        repeat(200) {
            if (state.getClientCredentialToken().isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }

        assertEquals("cc-1", state.getClientCredentialToken())
        assertEquals(3600L, state.getClientCredentialTokenProperties()!!.expiresIn)
        val asked = server.collection("tokens").getValue("cc-1")
        assertEquals("app-1", asked.getString("client_id"))
        assertEquals(0, asked.getJSONObject("claims").length())
    }
}
