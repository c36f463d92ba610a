package com.android.mcafee.activation.appconfig

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.activation.appconfig.cloudservice.AppConfigApiService
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.NetworkCache
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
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
import java.net.URLEncoder

/** A15 / N7: before sign-in, a paid install's referrer names the affiliate whose app config is fetched and stored; an organic one keeps the app's own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallAttributionTest {
    private val server = BackendServer(0).start()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val state = AppStateManager(app)
    private val settings = ProductSettings(app)

    @After
    fun stop() = server.stop()

    private fun fetchConfigWith(referrer: String): String? {
        state.setGaInstallReferrer(AppStateManager.GAReferrerDetail(referrer))
        val data = object : ExternalDataProvider {
            override fun getAffId() = state.affId
            override fun setAffId(affId: String?) = state.setString("aff_id", affId ?: "")
            override fun getDefualtAffId() = "0"
            override fun getProvisionId() = state.provisionId
            override fun setProvisionId(provisionId: String?) = state.setProvisionId(provisionId ?: "")
            override fun getCSPClientId() = state.getCspClientId()
            override fun getCulture() = "en-us"
            override fun getEinsteinBaseUrl() = server.baseUrl() + "/"
            override fun getGAInstallReferrerDetail() = state.gaInstallReferrer
            override fun isDataMigrationFlow() = false
        }
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").build().create(AppConfigApiService::class.java)
        val before = server.received.size
        AppConfigManagerImpl(app, api, data, settings, state, LedgerManager(app), NetworkCache())
            .getAppConfig(false, "0", "en-us", null, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH, false)
        repeat(500) { if (server.received.size == before) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return server.received.last { it.path == "/apps/v2/configs" }.query["aff_id"]
    }

    @Test
    fun aPaidInstallFetchesItsAffiliatesConfig() {
        server.collection("configs").put("105", JSONObject().put("support_url", "http://partner.example/help"))
        val content = URLEncoder.encode("""{"affid":"105","code":"ACT-1"}""", "UTF-8")

        assertEquals("105", fetchConfigWith("utm_source=partner&utm_medium=cpc&utm_content=$content"))
        assertEquals("http://partner.example/help", settings.getStringProductSetting(ProductConfig.SUPPORT_URL))
    }

    @Test
    fun aPaidInstallWhoseContentIsNoJsonStillFetchesTheConfig() {
        assertEquals(null, fetchConfigWith("utm_source=partner&utm_medium=cpc&utm_content=spring_banner"))
    }

    @Test
    fun anOrganicInstallKeepsTheAppsAffiliate() {
        val content = URLEncoder.encode("""{"affid":"105"}""", "UTF-8")
        assertEquals("0", fetchConfigWith("utm_source=google-play&utm_medium=organic&utm_content=$content"))
    }
}
