package com.android.mcafee.activation.claims

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.activation.claims.cloudservice.ClaimsApi
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.storage.AppStateManager
import org.json.JSONObject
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
import java.lang.reflect.Proxy

/** N7: the claims sync stores the provision id and aff id the server holds for the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClaimsSyncTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    @Test
    fun theClaimsAreStored() {
        val app: Application = RuntimeEnvironment.getApplication()
        val state = AppStateManager(app)
        server.collection("subscriptions").put("current", JSONObject().put("sub_ref_id", "sub-4").put("aff_id", "107"))
        val data = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExternalDataProvider::class.java)) { _, m, a ->
            when (m.name) {
                "setProvisionId" -> state.setProvisionId(a[0] as String)
                "setAffId" -> state.setString("aff_id", a[0] as String)
                else -> null
            }
        } as ExternalDataProvider
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(ClaimsApi::class.java)

        ClaimsManagerImpl(app, api, data).getClaims()
        repeat(300) { if (state.affId.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        assertEquals("sub-4", state.provisionId)
        assertEquals("107", state.affId)
    }
}
