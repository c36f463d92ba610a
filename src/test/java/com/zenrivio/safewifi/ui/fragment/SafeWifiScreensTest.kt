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
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.framework.BaseActivity
import com.zenrivio.safewifi.ui.R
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

/** G2 in the running app: the Safe Wi-Fi screen opened as the app opens it, on the network the device reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SafeWifiScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    // The app's config names the default port, which other test runs on this machine may hold for a while.
    private val server = (1..600).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.getOrElse { Thread.sleep(100); null }
    }

    @After
    fun stop() = server.stop()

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
}
