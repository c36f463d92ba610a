package com.android.mcafee.activation.analytics

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.activation.analytics.cloudservice.AnalyticsInformationApiService
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import org.json.JSONArray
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

/** N7: the analytics information sync (run by the post-registration set-up) stores the user's attributes the server holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsInformationSyncTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    @Test
    fun theUsersAttributesAreStoredAndAMissingOneAsNA() {
        val app: Application = RuntimeEnvironment.getApplication()
        val state = AppStateManager(app)
        val attributes = JSONArray().put(JSONObject().put("attribute_name", "user_account_id").put("value", "acc-1"))
            .put(JSONObject().put("attribute_name", "product_package_id").put("value", "pkg-9"))
        server.collection("analytics_information")[""] = JSONObject().put("data", attributes)
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(AnalyticsInformationApiService::class.java)

        AnalyticsInformationManagerImpl(app, api, state, LedgerManager(app)).getAnalyticsInformation()
        val deadline = System.currentTimeMillis() + 30_000
        while (state.productPackageId.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("acc-1", state.userAccountId)
        assertEquals("pkg-9", state.productPackageId)
        assertEquals("NA", state.grid)
    }
}
