package com.zenrivio.safewifi.ui.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.safewifi.ui.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/** G4 in the running app: on a network that strips HTTPS the user is told to disconnect, leaves it, and sees it done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SafeWifiDisconnectTest {
    private val device = SafeWifiDevice()

    @After
    fun stop() = device.stop()

    @Test
    fun theUserLeavesAnAttackedNetworkAndSeesItDone() {
        // The network answers the SSL-auth check with its token over plain HTTP: an attack (unsafe, state 2).
        device.server.collection("wifi").put("sslauth", JSONObject().put("page", "<WifiAuth>zenrivio-wifi-auth</WifiAuth>"))
        val (activity, navController) = device.openMonitoredDashboard()
        val state = (device.screen(activity) as SafeWifiLandingFragment).mAppLocalStateManager
        device.waitFor { state.wifiState == AppLocalStateManager.SSID_WIFI_UNSAFE }
        assertEquals(AppLocalStateManager.SSID_WIFI_UNSAFE, state.wifiState)

        // The unsafe-network card's action, as the dashboard's Wi-Fi card builder gives it.
        navController.navigate(NavigationUri.WIFI_SUGGEST_DISCONNECT.getUri())
        device.waitFor { device.screen(activity) is SuggestDisconnectWifiFragment && device.screen(activity)?.view != null }
        device.screen(activity)!!.requireView().findViewById<android.view.View>(R.id.disconnect_now_btn).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(device.app).nextStartedActivity.action)

        // In the settings the user leaves the network.
        val connectivity = device.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        device.waitFor { navController.currentDestination?.id == R.id.disconnectSuccessFragment }
        assertEquals(R.id.disconnectSuccessFragment, navController.currentDestination?.id)
    }
}
