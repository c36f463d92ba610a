package com.zenrivio.oauth.cloudservice

import android.app.Application
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.cloudservice.devices.DevicesApi
import com.zenrivio.oauth.cloudservice.devices.DevicesApiServiceImpl
import com.zenrivio.oauth.providers.ExternalDataProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J4: the device is registered once per device number and its reference kept as the client id; A13: a failed sign-in registration opens the error-support screen with the server's code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceRegistrationTest {
    private val server = BackendServer(0).start()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val state = AppStateManager(app)

    @After
    fun stop() = server.stop()

    private fun service(): DevicesApiServiceImpl {
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(DevicesApi::class.java)
        val data = object : ExternalDataProviders {
            override fun getAppId() = "app"
            override fun getAffId() = "0"
            override fun getLocale() = "en-us"
        }
        return DevicesApiServiceImpl(app, api, state, LedgerManager(app), data)
    }

    private fun await(done: () -> Boolean) {
        repeat(500) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun theDeviceIsRegisteredOnceAndItsReferenceKept() {
        service().getDeviceRefId(false, "")
        await { state.getCspClientId() == "device-1" }
        state.setCspClientId("")
        service().getDeviceRefId(false, "")
        await { state.getCspClientId().isNotEmpty() }

        assertEquals("device-1", state.getCspClientId())
        val sent = server.received.filter { it.path == "/apps/v2/devices" }.map { it.json().getString("device_number") }
        assertEquals(listOf(state.getDeviceNumber(), state.getDeviceNumber()), sent)
    }

    @Test
    fun aFailedRegistrationAtSignInOpensTheErrorSupportScreen() {
        server.route("POST", "/apps/v2/devices") { BackendServer.Reply(503, "{}") }

        service().getDeviceRefId(true, "")
        val shadow = shadowOf(app)
        await { shadow.broadcastIntents.isNotEmpty() }

        val uri = shadow.broadcastIntents.last().getParcelableExtra<Uri>("uri").toString()
        assertTrue(uri, uri.contains("error_support") && uri.contains("503"))
        assertEquals("", state.getCspClientId())
    }
}
