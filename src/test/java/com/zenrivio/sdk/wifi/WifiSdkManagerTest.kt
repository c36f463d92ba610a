package com.zenrivio.sdk.wifi

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import backend.BackendServer
import com.zenrivio.sdk.wifi.content.AccessPoint
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils
import com.zenrivio.sdk.wifi.result.WifiReputation
import com.zenrivio.sdk.wifi.result.WifiRisk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** G6: a caller scans the current network through the Wi-Fi SDK and reads the result back from its history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiSdkManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(0).start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aCallersScanOfAnOpenNetworkIsReportedAndKeptInTheHistory() {
        connectToOpenCafe(app, backend)
        val sdk = WifiSdkManager.getInstance(app)
        val reputation = scanCurrentNetwork(app, sdk)
        assertEquals(listOf(WifiRisk.RiskType.OpenWifi), reputation.risks.map { it.riskType })

        // The scan keeps its result after telling the observer; the history store refuses the main thread.
        var history: List<WifiHistoryData> = emptyList()
        var risky = -1
        thread {
            for (i in 0 until 300) { history = sdk.getAllWifiHistoryList(1); if (history.isNotEmpty()) break; Thread.sleep(100) }
            risky = sdk.getRiskyNetworkCount(1)
        }.join()
        assertEquals(listOf("02:00:00:00:00:01"), history.map { it.id })
        assertEquals(1, risky)
    }

    @Test
    fun aScanWhoseStrategySkipsEveryNetworkStillCompletes() {
        val done = CountDownLatch(1)
        WifiSdkManager.getInstance(app).scan(AccessPoint("Cafe", "02:00:00:00:00:01"), ScanStrategy { 0 }, object : ScanObserver {
            override fun onStart() {}
            override fun onScanned(result: WifiReputation) {}
            override fun onComplete() = done.countDown()
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }
}

/** The device is on the open network "Cafe" (02:00:00:00:00:01); the SSL-strip check asks [backend]. */
internal fun connectToOpenCafe(app: Application, backend: BackendServer) {
    app.getSharedPreferences("wifi_sdk_config", Context.MODE_PRIVATE).edit()
        .putString("wifi_ssl_auth_url", backend.baseUrl() + "/wifi/sslauth")
        .putString("wifi_ssl_auth_token", "zenrivio-wifi-auth")
        .putBoolean("arp_detection_enabled", false).commit()
    val info: WifiInfo = ShadowWifiInfo.newInstance()
    shadowOf(info).setSSID("Cafe")
    shadowOf(info).setBSSID("02:00:00:00:00:01")
    val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    shadowOf(wifi).setConnectionInfo(info)
    shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = "Cafe"; BSSID = "02:00:00:00:00:01"; capabilities = "[ESS]" }))
    val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
}

/** Scans the network the device is on through [sdk], as a caller does, and gives the reputation it reports. */
internal fun scanCurrentNetwork(app: Application, sdk: WifiSecurityManager): WifiReputation {
    val done = CountDownLatch(1)
    var reputation: WifiReputation? = null
    sdk.scan(WifiUtils.getCurrentAccessPoint(app), null, object : ScanObserver {
        override fun onStart() {}
        override fun onScanned(result: WifiReputation) { reputation = result }
        override fun onComplete() = done.countDown()
    })
    assertTrue(done.await(30, TimeUnit.SECONDS))
    return reputation!!
}
