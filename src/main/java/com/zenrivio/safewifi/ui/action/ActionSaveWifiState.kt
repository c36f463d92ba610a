/*
 * Runs as an asynchronous event-bus action that records the result of an automatic WiFi scan and
 * then announces that the scan is done. It first injects its dependencies through the application,
 * which must implement WiFiUiComponentProvider or the cast throws. Only when automatic WiFi
 * scanning is enabled does it read the SSID from the event, work out a scan type and publish a
 * scan analytics event. It then saves the time, SSID and type. The scan-done broadcast is sent
 * whatever the auto-scan setting is.
 */
package com.zenrivio.safewifi.ui.action

import android.app.Application
import android.content.Intent

import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.analytics.MoeWiFiAnalytics
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.storage.WifiStateManagerImpl

import javax.inject.Inject

/**
 * Action to Save Wifi state and announce that the scan is done.
 */
class ActionSaveWifiState(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    @Inject
    internal lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager
    override fun run() {
        super.run()
        val wiFiUiComponentProvider = application as WiFiUiComponentProvider
        // Injection has to come before any read of the @Inject fields, because reading an unset
        // lateinit field throws.
        wiFiUiComponentProvider.getWifiUIComponent().inject(this)
        McLog.d("ActionSaveWifiState", "Action called s");
        if (mAppStateManager.autoWifiScanStatus) {
            // The event must carry a non-null String under "ssid", otherwise this cast throws and
            // the action stops before the broadcast.
            val ssid = event.data["ssid"] as String
            val currentTimeInMilis = System.currentTimeMillis();
            var scanType = mAppLocalStateManager.wifiState
            McLog.d("ActionSaveWifiState", "ssid $ssid, scanType: $scanType");
            // With a VPN connected, a stored state of 3 is treated as 1 for both analytics and
            // storage. For example, wifiState 3 with the VPN on is saved as 1.
            if (mAppLocalStateManager.isVPNConnected && scanType == 3) {
                scanType = 1
            }
            val cohort = AnalyticsUtils.getAdvancePlusPlanCohortValue(
                Utils.isAdvancePlusPlanAvailable(
                    mAppStateManager.deviceLocalePostEula,
                    mAppStateManager.isAdvancePlusPlanOffered
                ),
                mAppStateManager.isExistingUser
            )
            // Only type 1 publishes the analytics flag as true. Every other value, including 3
            // with no VPN, publishes false.
            if(scanType == 1) {
                MoeWiFiAnalytics(true, cohort).publish()
            } else {
                MoeWiFiAnalytics(false, cohort).publish()
            }
            WifiStateManagerImpl(application).saveLastScanTime(currentTimeInMilis)
            WifiStateManagerImpl(application).saveLastScanSSID(ssid)
            WifiStateManagerImpl(application).saveLastScanType(scanType)
        }
        // This is reached on both paths, so listeners learn the scan finished even when auto scan
        // is off and nothing was saved.
        val i = Intent("com.zenrivio.wifi.scan.done")
        application.sendBroadcast(i)
    }
}
