package com.zenrivio.wifi

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import backend.BackendServer
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.sdk.wifi.WifiSdkManager
import com.zenrivio.sdk.wifi.content.AccessPoint
import com.zenrivio.sdk.wifi.content.ScanObject
import com.zenrivio.sdk.wifi.impl.Utils.LocalHistoryDB
import com.zenrivio.sdk.wifi.impl.WifiScanTaskImpl
import com.zenrivio.sdk.wifi.impl.scanner.Scanner
import com.zenrivio.sdk.wifi.impl.scanner.WiFiScannerArguments
import com.zenrivio.wifi.safelist.SafelistService
import com.zenrivio.wifi.safelist.data.SafelistDao
import com.zenrivio.wifi.safelist.data.SafelistInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/**
 * G1/G5/G6: the real-time dispatcher scans the network the device reports through the Wi-Fi SDK;
 * the SSL-strip check asks the backend stand-in's SSL-auth page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiScanTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(0).start()
    private val state = AppLocalStateManager()

    @After
    fun tearDown() = backend.stop()

    private fun connect(ssid: String, bssid: String, capabilities: String) {
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setBSSID(bssid)
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wm).setConnectionInfo(info)
        shadowOf(wm).setScanResults(listOf(ScanResult().apply {
            SSID = ssid; BSSID = bssid; this.capabilities = capabilities
        }))
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    private fun scan(dispatcher: WiFiStateDispatcher): Int {
        state.setCurrentWifiState(0)
        dispatcher.scanCurrent()
        for (i in 0 until 300) { if (state.wifiState != 0) break; Thread.sleep(50) }
        return state.wifiState
    }

    @Test
    fun openNetworkIsRiskyUnlessSafelistedStrippedHttpsIsUnsafeIntactWpaIsSafe() {
        app.getSharedPreferences("wifi_sdk_config", Context.MODE_PRIVATE).edit()
            .putString("wifi_ssl_auth_url", backend.baseUrl() + "/wifi/sslauth")
            .putString("wifi_ssl_auth_token", "zenrivio-wifi-auth")
            .putBoolean("arp_detection_enabled", false).commit()
        val safelistDao = SafelistDao(app)
        val dispatcher = WiFiStateDispatcher(app, WifiSdkManager.getInstance(app), state, SafelistService(safelistDao))

        // An open network with HTTPS intact: risky (3).
        connect("Cafe", "02:00:00:00:00:01", "[ESS]")
        assertEquals(AppLocalStateManager.SSID_WIFI_RISKY, scan(dispatcher))

        // The safelist suppresses open/WEP risks of that SSID at level 1: the network counts as safe.
        safelistDao.insertAll(SafelistInfo("Cafe", 1))
        assertEquals(AppLocalStateManager.SSID_WIFI_SAFE, scan(dispatcher))

        // WPA2 while the SSL-auth page comes back with the token over plain HTTP: SSL strip, unsafe (2),
        // which the level-1 safelist does not suppress.
        backend.collection("wifi").put("sslauth", JSONObject().put("page", "<WifiAuth>zenrivio-wifi-auth</WifiAuth>"))
        connect("Cafe", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]")
        assertEquals(AppLocalStateManager.SSID_WIFI_UNSAFE, scan(dispatcher))

        // WPA2 with HTTPS intact (no token in the page): safe.
        backend.collection("wifi").remove("sslauth")
        connect("Home", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]")
        assertEquals(AppLocalStateManager.SSID_WIFI_SAFE, scan(dispatcher))
    }

    /** A scan of two access points that both come out clean keeps the history of each, not only of the last one. */
    @Test
    fun aScanOfSeveralAccessPointsKeepsEachOnesHistory() {
        val clean = object : Scanner {
            private lateinit var cb: Scanner.ScanCB
            override fun getScannerName() = "clean"
            override fun cancel() = Unit
            override fun setScanCB(cb: Scanner.ScanCB) { this.cb = cb }
            override fun setScannerArguments(args: WiFiScannerArguments?) = Unit
            override fun scan(wifiObject: ScanObject) = cb.finished(this, wifiObject, null)
        }
        val history = LocalHistoryDB.getInstance(app)
        val kept = mutableListOf<Boolean>()
        // The SDK runs scans and reads the history off the main thread.
        Thread {
            WifiScanTaskImpl(app, listOf(clean), listOf(AccessPoint("Home", "02:00:00:00:00:11"),
                AccessPoint("Office", "02:00:00:00:00:12")), null, null).run()
            Thread.sleep(10)
            kept += listOf("02:00:00:00:00:11", "02:00:00:00:00:12").map { history.getHistory(it, 60_000) != null }
        }.apply { start(); join() }
        assertEquals(listOf(true, true), kept)
    }
}
