/*
 * After a smart scan, saves the current time and the scan type without checking any auto-scan
 * setting. On Android 11 (R) and earlier, when location permission is granted, it also saves the
 * SSID of the connected network. Dependencies are injected through the application's WiFi UI
 * component before any field is read. Unlike the auto-scan action, it sends no broadcast and
 * publishes no analytics.
 */
package com.zenrivio.safewifi.ui.action

import android.app.Application
import android.os.Build

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.storage.WifiStateManagerImpl
import com.zenrivio.safewifi.ui.utils.WifiUtils

import javax.inject.Inject

/**
 * Action saves the wifi state when smart scan is running
 */
class ActionSaveWifiStateOnSmartScan(application: Application, event: Event) :
        AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    override fun run() {
        super.run()

        val wiFiUiComponentProvider = application as WiFiUiComponentProvider
        wiFiUiComponentProvider.getWifiUIComponent().inject(this)
        McLog.d(TAG, "Action called")
        val currentTimeInMilis = System.currentTimeMillis()
        // As in the auto-scan action, a state of 3 with a connected VPN is saved as 1.
        var scanType = mAppLocalStateManager!!.wifiState
        if (mAppLocalStateManager!!.isVPNConnected && scanType == 3) {
            scanType = 1
        }
        McLog.d(TAG, "scanType: $scanType")
        // Time and type are stored before the SSID lookup, so they stay saved even if that lookup
        // throws.
        WifiStateManagerImpl(application).saveLastScanTime(currentTimeInMilis)
        WifiStateManagerImpl(application).saveLastScanType(scanType)

        try {
            // On SDK levels above R this is skipped, and no SSID is saved there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && mPermissionUtils!!.isLocationPermissionEnabled) {
                val wifiInfo = WifiUtils.getConnectionInfo(application)
                var ssid = wifiInfo?.ssid
                if (ssid == null) ssid = ""
                // A null SSID counts as empty. Empty values and "<unknown ssid>" are not written,
                // so any SSID saved earlier is kept.
                if (ssid.isNotEmpty() && ssid != UNKNOWN_SSID) {
                    WifiStateManagerImpl(application).saveLastScanSSID(ssid)
                }
            }
        } catch (e: Exception) {
            // Any exception while reading or saving the SSID is logged and swallowed, and the
            // action still finishes normally.
            McLog.d(TAG, "Error saving wifi name");
        }
    }

    companion object {
        private const val TAG = "ActionSaveWifiStateOnSmartScan"
        private const val UNKNOWN_SSID = "<unknown ssid>"
    }
}
