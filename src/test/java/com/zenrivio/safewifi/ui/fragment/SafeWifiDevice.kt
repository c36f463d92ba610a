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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/**
 * An onboarded device on an open network "Cafe" (02:00:00:00:00:01), with the backend stand-in on the port the app's
 * config names: the app started from the launcher as the Safe Wi-Fi tests need it. One app start a test class.
 */
class SafeWifiDevice {
    val app = RuntimeEnvironment.getApplication()
    // The app's config names the default port, which other test runs on this machine may hold for a while.
    val server = (1..600).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.getOrElse { Thread.sleep(100); null }
    }

    init {
        // A device shows the resumed activity's window; Robolectric marks windows visible only when asked.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
    }

    fun stop() {
        System.clearProperty("robolectric.areWindowsMarkedVisible")
        server.stop()
    }

    fun connectToOpenNetwork() {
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

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** An onboarded install, with the static config its onboarding loaded. */
    fun onboard() {
        ConfigManager(app, StorageModule().getEncryptedSettings(app, SecurityModule().getStorageEncryptor(app))).loadConfig(false)
        val initializer = (app as PPSApplication).mBackgroundInitializer
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        initializer.mSubscription.setSubscriptionData(SubscriptionData(SubscriptionType.TrialActive.subStatusType,
            System.currentTimeMillis() + 30L * 24 * 3600 * 1000, false, false, "", "", "", ""))
    }

    /** The free plan's features, as the app syncs them from the backend stand-in's catalog, hold Safe Wi-Fi. */
    fun syncSafeWifiPlan() {
        val initializer = (app as PPSApplication).mBackgroundInitializer
        server.collection("catalog").put("20001_UNLIMITED_BASE_FREE", JSONObject("""{"clientCode": "20001_UNLIMITED_BASE_FREE",
            "name": "Free", "category": "consumer", "type": "free", "arAllowed": false,
            "products": [{"clientCode": "safe_wifi", "sku": "safe_wifi"}], "restrictions": []}"""))
        EventCallCatalogApi(Plan.FREE.planName, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH).publish()
        waitFor { initializer.mAppStateManager.getFeatureJSON().contains("safe_wifi") }
    }

    fun screen(activity: BaseActivity) = activity.supportFragmentManager
        .findFragmentById(com.android.mcafee.ui.framework.R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Starts the app from the launcher and waits for the dashboard. */
    fun openDashboard(): Pair<BaseActivity, NavController> {
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val navController = activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        waitFor { navController.currentDestination?.id == com.android.mcafee.ui.framework.R.id.dashboardFragment }
        assertEquals(com.android.mcafee.ui.framework.R.id.dashboardFragment, navController.currentDestination?.id)
        return activity to navController
    }

    /** Android starts the foreground service the app asked for with the real-time Wi-Fi start action. */
    fun deliverRealTimeWifiStart() {
        var start: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.action == WifiRealTimeFeatureImpl.ACTION_START_REALTIME_WIFI_SCAN }?.let { start = it }
            start != null
        }
        Robolectric.buildService(PPSChildForegroundService::class.java, start).create().startCommand(0, 1)
    }

    /** The dashboard's Wi-Fi card opens the landing screen, which starts real-time monitoring of the network. */
    fun startMonitoringFromTheLanding(activity: BaseActivity, navController: NavController) {
        val title = app.getString(R.string.dashboard_wifi_card_title)
        val wifiCard = {
            val list = activity.findViewById<RecyclerView>(com.android.mcafee.ui.framework.R.id.dashboard_List)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                it.findViewById<TextView>(com.android.mcafee.ui.framework.R.id.dashboard_card_title)?.text?.toString() == title
            }
        }
        waitFor { wifiCard() != null }
        wifiCard()!!.performClick()
        waitFor { navController.currentDestination?.id == R.id.SafeWIFILandingFragment }
        assertEquals(R.id.SafeWIFILandingFragment, navController.currentDestination?.id)
        deliverRealTimeWifiStart()
    }

    /** Onboarded with Safe Wi-Fi and location granted, on the dashboard, with real-time monitoring started from the landing. */
    fun openMonitoredDashboard(): Pair<BaseActivity, NavController> {
        connectToOpenNetwork()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        onboard()
        val (activity, navController) = openDashboard()
        syncSafeWifiPlan()
        startMonitoringFromTheLanding(activity, navController)
        return activity to navController
    }

    /**
     * The device joins the secured network "Home" (02:00:00:00:00:02), which real-time monitoring scans; the
     * safe-network alert's link opens its result, whose button trusts it.
     */
    fun trustSecuredNetworkFromItsResult(activity: BaseActivity, navController: NavController) {
        val home = ShadowWifiInfo.newInstance()
        shadowOf(home).setSSID("Home")
        shadowOf(home).setBSSID("02:00:00:00:00:02")
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        wifi.setConnectionInfo(home)
        wifi.setScanResults(listOf(ScanResult().apply {
            SSID = "Home"; BSSID = "02:00:00:00:00:02"; capabilities = "[WPA2-PSK-CCMP][ESS]"
        }))
        val scansDone = { shadowOf(app).broadcastIntents.count { it.action == "com.zenrivio.wifi.scan.done" } }
        val scansBefore = scansDone()
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        waitFor { scansDone() > scansBefore }
        val before = screen(activity)?.view
        navController.navigate(NavigationUri.WIFI_SCAN_RESULT_SCREEN.getUri("secureNotification"))
        waitFor { screen(activity) is WifiScanResultFragment && screen(activity)?.view != before && screen(activity)?.view != null }
        screen(activity)!!.requireView().findViewById<android.view.View>(R.id.got_it_btn).performClick()
    }
}
