package com.android.mcafee.ui.dashboard.action

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventCallCatalogApi
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.util.OnDataChangeListener
import com.zenrivio.safewifi.ui.fragment.SafeWifiDevice
import com.zenrivio.safewifi.ui.fragment.SafeWifiLandingFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.CopyOnWriteArrayList

/** B7: real-time monitoring finding the open network adds the open Wi-Fi card (the rule engine's local card); losing the network removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class OpenWifiCardTest {
    private val device = SafeWifiDevice()

    @After
    fun stop() = device.stop()

    @Test
    fun anOpenNetworkAddsTheCardAndLeavingItRemovesIt() {
        // Real-time monitoring keeps its network callbacks only while the plan shows the VPN (the first commit stops
        // them otherwise): the free plan here holds Safe Wi-Fi and the VPN.
        device.connectToOpenNetwork()
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        device.onboard()
        val (activity, navController) = device.openDashboard()
        device.server.collection("catalog").put(OnboardedAppTest.FREE_PLAN, JSONObject().put("clientCode", OnboardedAppTest.FREE_PLAN)
            .put("name", "Free").put("products", JSONArray().put(JSONObject().put("clientCode", "safe_wifi")).put(JSONObject().put("clientCode", "secure_vpn"))))
        EventCallCatalogApi(Plan.FREE.planName, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH).publish()
        val appState = (device.app as PPSApplication).mBackgroundInitializer.mAppStateManager
        device.waitFor { appState.getFeatureJSON().contains("secure_vpn") }
        device.startMonitoringFromTheLanding(activity, navController)
        val state = (device.screen(activity) as SafeWifiLandingFragment).mAppLocalStateManager
        val changes = CopyOnWriteArrayList<Map<String, Any>>()
        state.register(object : OnDataChangeListener {
            override fun onDataChanged(dataMap: Map<String, Any>?) { dataMap?.let { changes.add(it) } }
        })
        device.waitFor { "open_wifi_alert" in state.localCards }
        assertEquals(AppLocalStateManager.SSID_WIFI_RISKY, state.wifiState)
        assertTrue("open_wifi_alert" in state.localCards)

        val connectivity = device.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        val removed = mapOf("removeLocalCard" to "open_wifi_alert")
        device.waitFor { removed in changes }
        assertTrue(removed in changes)
    }
}
