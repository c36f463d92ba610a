package com.zenrivio.sdk.wifi

import android.app.Application
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/** What the Wi-Fi SDK's store keeps: every scan in the history, one latest row a network that keeps its trust and name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiHistoryStoreTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(0).start()

    @After
    fun tearDown() = backend.stop()

    /** Runs [block] off the main thread, which the store refuses, until it gives true or 30 s pass. */
    private fun inStoreUntil(block: () -> Boolean) = thread {
        for (i in 0 until 300) { if (block()) break; Thread.sleep(100) }
    }.join()

    @Test
    fun aRescanKeepsTheTrustedNetworksNameAndAddsToTheHistory() {
        connectToOpenCafe(app, backend)
        val sdk = WifiSdkManager.getInstance(app)
        val bssid = "02:00:00:00:00:01"
        scanCurrentNetwork(app, sdk)
        inStoreUntil { sdk.getAllWifiHistoryList(1).size == 1 }
        inStoreUntil { sdk.updatedWifiTrustedStatus(bssid, true) && sdk.updatedWifiAlias(bssid, "Corner cafe") }

        scanCurrentNetwork(app, sdk)
        var history = 0
        var trusted: List<Pair<String, String>> = emptyList()
        inStoreUntil {
            history = sdk.getAllWifiHistoryList(1).size
            trusted = sdk.trustedWifiList.map { it.id to it.nickName }
            history == 2
        }
        assertEquals(2, history)
        assertEquals(listOf(bssid to "Corner cafe"), trusted)
    }
}
