package com.android.mcafee.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.BackendServer
import com.android.mcafee.action.ActionDownloadDynamicBranding
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.framework.BuildConfig
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.dashboard.OnboardedAppTest.Companion.FREE_PLAN
import com.android.mcafee.ui.framework.BaseActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** The jobs the app's start runs past the splash, each through PPSApplication and its launcher activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class StartJobsTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()
    private val app = RuntimeEnvironment.getApplication() as PPSApplication

    @After
    fun stop() = server.stop()

    /** Starts the launcher activity and runs the main looper until [done] holds or time is up. */
    private fun startTheApp(done: () -> Boolean): Boolean {
        Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    private fun isLedgerState(state: String) = app.mBackgroundInitializer.isInitialized() &&
        app.mBackgroundInitializer.mLedgerManager.isStatePresent(state)

    /** O4: the splash downloads the partner branding that the app configuration names. */
    @Test
    fun theSplashDownloadsThePartnerBranding() {
        val branding = "{\"partner\":\"test-partner\",\"primary_color\":\"#0050A0\"}"
        server.route("GET", "/branding/partner.json") { BackendServer.Reply(200, branding) }
        app.getSharedPreferences("product_settings", Context.MODE_PRIVATE).edit()
            .putString(ProductConfig.DYNAMIC_BRANDING_URL.configName, server.baseUrl() + "/branding/partner.json")
            .commit()

        assertTrue(startTheApp { isLedgerState("dynamic_branding_downloaded") })
        assertEquals(branding, File(app.filesDir, ActionDownloadDynamicBranding.BRANDING_FILE).readText())
    }

    /**
     * E2: a signed-in install with release-75 data (onboarded before the 76 upgrade state and version) is upgraded
     * on its next launch: the upgrade's chain runs on to the antivirus set-up, then writes the onboarding upgrade's
     * state, and the new version is recorded.
     */
    @Test
    fun aSignedInRelease75InstallIsUpgradedOnItsNextLaunch() {
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { app.mBackgroundInitializer.mLedgerManager.addState(it) }
        app.mBackgroundInitializer.mAppStateManager.setOnBoardingStatus(true)
        app.mBackgroundInitializer.mAppStateManager.currentVersionCode = 75
        // The backend holds the user's Free subscription, whose entitlements the upgrade syncs.
        server.collection("catalog")[FREE_PLAN] = JSONObject().put("clientCode", FREE_PLAN).put("name", FREE_PLAN)
            .put("products", JSONArray().put(JSONObject().put("clientCode", "vso")))
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "Free")
            .put("packageClientCode", FREE_PLAN).put("planClientCode", FREE_PLAN).put("status", "ACTIVE")
        // The device is online (a validated network), as the upgrade's scheduled work requires.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .forEach { shadowOf(online).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        assertTrue(startTheApp { isLedgerState("m1a_einsteinification_1_on_boarding_completed") })
        assertEquals(BuildConfig.VERSION_CODE, app.mBackgroundInitializer.mAppStateManager.currentVersionCode)
    }

    /** E3: on the way to the EULA the bundled config (raw build_config) is loaded into the settings. */
    @Test
    fun theStartLoadsTheBundledConfig() {
        val configManager = LoadStaticConfigChain().also { app.getAppBusinessComponent().inject(it) }.mConfigManager
        assertEquals("", configManager.getString("EINSTEIN_BASE_URL", ""))

        assertTrue(startTheApp { configManager.getString("EINSTEIN_BASE_URL", "").isNotEmpty() })
        assertEquals(server.baseUrl(), configManager.getString("EINSTEIN_BASE_URL", ""))
    }
}
