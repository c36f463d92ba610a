package com.zenrivio.safewifi.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.fw.dagger.SecurityModule
import com.android.fw.storage.dagger.StorageModule
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventCallCatalogApi
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.service.PPSChildForegroundService
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.ui.framework.BaseActivity
import com.zenrivio.safewifi.ui.R
import com.zenrivio.wifi.WifiRealTimeFeatureImpl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** G1, G2 in the running app: the Safe Wi-Fi screens opened as the app opens them, on the network the device reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SafeWifiScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    // The app's config names the default port, which other test runs on this machine may hold for a while.
    private val server = (1..600).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.getOrElse { Thread.sleep(100); null }
    }

    init {
        // A device shows the resumed activity's window; Robolectric marks windows visible only when asked.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
    }

    @After
    fun stop() {
        System.clearProperty("robolectric.areWindowsMarkedVisible")
        server.stop()
    }

    private fun connectToOpenNetwork() {
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("Cafe")
        shadowOf(info).setBSSID("02:00:00:00:00:01")
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply {
            SSID = "Cafe"; BSSID = "02:00:00:00:00:01"; capabilities = "[ESS]"
        }))
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openSafeWifi(): Pair<BaseActivity, NavController> {
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val navController = activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        // The app starts as from the launcher and settles on the EULA before the screen is opened.
        for (i in 0 until 1000) {
            if (navController.currentDestination?.id == com.android.mcafee.ui.framework.R.id.eulaFragment) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        navController.navigate(NavigationUri.WIFI_LANDING_SCREEN.getUri())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.SafeWIFILandingFragment, navController.currentDestination?.id)
        activity.findViewById<android.view.View>(R.id.scan_now_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to navController
    }

    @Test
    fun withoutTheLocationPermissionScanAsksForIt() {
        connectToOpenNetwork()
        val (_, navController) = openSafeWifi()
        assertEquals(R.id.locationPermission, navController.currentDestination?.id)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** An onboarded install, with the static config its onboarding loaded. */
    private fun onboard() {
        ConfigManager(app, StorageModule().getEncryptedSettings(app, SecurityModule().getStorageEncryptor(app))).loadConfig(false)
        val initializer = (app as PPSApplication).mBackgroundInitializer
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        initializer.mSubscription.setSubscriptionData(SubscriptionData(SubscriptionType.TrialActive.subStatusType,
            System.currentTimeMillis() + 30L * 24 * 3600 * 1000, false, false, "", "", "", ""))
    }

    /** The free plan's features, as the app syncs them from the backend stand-in's catalog, hold Safe Wi-Fi. */
    private fun syncSafeWifiPlan() {
        val initializer = (app as PPSApplication).mBackgroundInitializer
        server.collection("catalog").put("20001_UNLIMITED_BASE_FREE", JSONObject("""{"clientCode": "20001_UNLIMITED_BASE_FREE",
            "name": "Free", "category": "consumer", "type": "free", "arAllowed": false,
            "products": [{"clientCode": "safe_wifi", "sku": "safe_wifi"}], "restrictions": []}"""))
        EventCallCatalogApi(Plan.FREE.planName, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH).publish()
        waitFor { initializer.mAppStateManager.getFeatureJSON().contains("safe_wifi") }
    }

    private fun screen(activity: BaseActivity) = activity.supportFragmentManager
        .findFragmentById(com.android.mcafee.ui.framework.R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Starts the app from the launcher and waits for the dashboard. */
    private fun openDashboard(): Pair<BaseActivity, NavController> {
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val navController = activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        waitFor { navController.currentDestination?.id == com.android.mcafee.ui.framework.R.id.dashboardFragment }
        assertEquals(com.android.mcafee.ui.framework.R.id.dashboardFragment, navController.currentDestination?.id)
        return activity to navController
    }

    /** Android starts the foreground service the app asked for with the real-time Wi-Fi start action. */
    private fun deliverRealTimeWifiStart() {
        var start: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.action == WifiRealTimeFeatureImpl.ACTION_START_REALTIME_WIFI_SCAN }?.let { start = it }
            start != null
        }
        Robolectric.buildService(PPSChildForegroundService::class.java, start).create().startCommand(0, 1)
    }

    @Test
    fun anOpenNetworkScannedFromTheDashboardIsFlaggedRisky() {
        connectToOpenNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        onboard()
        val (activity, navController) = openDashboard()
        syncSafeWifiPlan()

        // The dashboard's Wi-Fi card opens the landing screen, which starts real-time monitoring of the network.
        navController.navigate(NavigationUri.WIFI_LANDING_SCREEN.getUri())
        waitFor { navController.currentDestination?.id == R.id.SafeWIFILandingFragment }
        deliverRealTimeWifiStart()
        // The real-time scan of the network ends with the app's scan-done broadcast.
        waitFor { shadowOf(app).broadcastIntents.any { it.action == "com.zenrivio.wifi.scan.done" } }

        activity.findViewById<android.view.View>(R.id.scan_now_btn).performClick()
        assertEquals(R.id.wifiScanFragment, navController.currentDestination?.id)
        waitFor { screen(activity) is WifiScanFragment && screen(activity)?.view != null }
        val result = screen(activity)!!.requireView().findViewById<android.widget.TextView>(R.id.scan_result)
        // The result shows when the scan screen's animation ends.
        waitFor { result.text.toString() == app.getString(R.string.scan_status_buttontext2) }
        assertEquals(app.getString(R.string.scan_status_buttontext2), result.text.toString())
    }
}
