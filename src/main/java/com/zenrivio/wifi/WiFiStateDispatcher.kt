package com.zenrivio.wifi

import android.content.Context
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.wifi.ScanObserver
import com.zenrivio.sdk.wifi.WifiSecurityManager
import com.zenrivio.sdk.wifi.content.AccessPoint
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils
import com.zenrivio.sdk.wifi.result.WifiReputation
import com.zenrivio.sdk.wifi.result.WifiRisk
import com.zenrivio.wifi.events.OnSecureWifiConnectEvent
import com.zenrivio.wifi.events.OpenWifiDetectedEvent
import com.zenrivio.wifi.events.UnsafeWifiDetectedEvent
import com.zenrivio.wifi.safelist.SafelistService

/**
 * Real-time Wi-Fi protection: each newly joined access point is scanned, the result is kept as
 * the Wi-Fi state (1 safe, 2 unsafe: network attack, 3 risky: open or WEP) and announced. Risks
 * the safelist suppresses for that network count as safe.
 */
class WiFiStateDispatcher(
    private val context: Context,
    private val wifiSecurityManager: WifiSecurityManager,
    private val appLocalStateManager: AppLocalStateManager,
    private val safelistService: SafelistService
) {
    @Volatile
    private var running = false

    private val observer = object : ScanObserver {
        override fun onStart() {}

        override fun onScanned(reputation: WifiReputation) {
            val ap = reputation.scanObject as? AccessPoint ?: return
            dispatch(ap, reputation.risks.filterNot { safelistService.isSafelisted(ap.ssid, it.riskType) })
        }

        override fun onComplete() {}
    }

    /** The state the risks give: 2 for a network attack, 3 for an open or WEP network, else 1. */
    fun dispatch(ap: AccessPoint, risks: List<WifiRisk>) {
        val attack = risks.firstOrNull { it.riskLevel == WifiRisk.RiskLevel.High }
        val weak = risks.firstOrNull { it.riskType == WifiRisk.RiskType.OpenWifi || it.riskType == WifiRisk.RiskType.WepWifi }
        McLog.d(TAG, "dispatch $ap risks=$risks")
        when {
            attack != null -> {
                appLocalStateManager.setCurrentWifiState(2)
                UnsafeWifiDetectedEvent(ap.ssid, attack.riskType.name).publish()
            }
            weak != null -> {
                appLocalStateManager.setCurrentWifiState(3)
                OpenWifiDetectedEvent(ap.ssid, ap.bssid, weak.riskType.name).publish()
            }
            else -> {
                appLocalStateManager.setCurrentWifiState(1)
                OnSecureWifiConnectEvent(ap.ssid, ap.bssid).publish()
            }
        }
    }

    fun init() {
        running = true
        wifiSecurityManager.enableRealTimeScan(null, observer)
        scanCurrent()
    }

    /** Scans the access point the device is on now (broadcasts only announce later changes). */
    fun scanCurrent() {
        val ap = WifiUtils.getCurrentAccessPoint(context)
        if (WifiUtils.isValidAccessPoint(ap)) wifiSecurityManager.scan(ap, null, observer)
    }

    fun stop() {
        running = false
        wifiSecurityManager.disableRealTimeScan()
    }

    fun status() {
        McLog.d(TAG, "real-time Wi-Fi scan running=$running, state=${appLocalStateManager.getWifiState()}")
    }

    companion object {
        private const val TAG = "WiFiStateDispatcher"
    }
}
