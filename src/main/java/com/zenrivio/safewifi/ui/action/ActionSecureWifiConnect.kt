/*
 * Handles a connection to a secure WiFi network and decides whether to notify the user about it.
 * After injection it always sends a local broadcast. It stops early with a skipped-scan event when
 * the onboarding scan was skipped and no first scan has run. Otherwise, for a non-empty BSSID with
 * auto scan on, it uses the trusted-network count and the first-shown time from WifiDBManager.
 * From these it either shows a notification and publishes analytics, or dismisses the
 * notification. A 24-hour interval limits repeats for each BSSID. showWifiNotification chooses
 * between a system tray notification and an in-app one.
 */
package com.zenrivio.safewifi.ui.action

import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.mcafee.common.event.DismissNotificationEvent
import com.android.mcafee.common.event.InsertNotificationEvent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.database.WifiDBManager
import com.zenrivio.safewifi.ui.database.WifiItems
import com.zenrivio.safewifi.ui.database.trustedwifi.TrustedWifiDBManager
import com.zenrivio.safewifi.ui.events.ShowNotificationEvent
import com.zenrivio.safewifi.ui.events.WifiScanSkippedEvent

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * The action to show notification when secure wifi is detected.
 */
class ActionSecureWifiConnect(application: Application, event: Event) :
        AndroidActionASync(application, event) {

    @Inject
    lateinit var trustedDBManager: TrustedWifiDBManager
    @Inject
    lateinit var wifiDBManager: WifiDBManager
    @Inject
    lateinit var appStateManager: AppStateManager
    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    override fun run() {
        super.run()

        val wiFiUiComponentProvider = application as WiFiUiComponentProvider
        wiFiUiComponentProvider.getWifiUIComponent().inject(this)
        // The local broadcast goes out before any check, so receivers get it even when the action
        // later returns early or takes no action.
        var i = Intent()
        i.action = PPS_SECUREWIFI_CONNECT
        val bm = LocalBroadcastManager.getInstance(application)
        bm.sendBroadcast(i)
        // Both conditions must hold. A skipped onboarding scan no longer stops the action once the
        // first scan is done.
        if (!appStateManager.isFirstTimeWifiScanDone
                && appStateManager.isOnboardWifiScanSkipped) {
            WifiScanSkippedEvent().publish()
            return
        }
        // Safe casts turn a missing or non-String value into an empty string. An empty BSSID then
        // falls through to the log-only branch.
        val ssid = event.data["ssid"] as? String ?: ""
        val bssid = event.data["bssid"] as? String ?: ""
        // This count feeds the logs and the check inside the else branch. The same lookup runs
        // again inside the try as count.
        val trustedWifiExists = trustedDBManager.getCount(bssid)
        McLog.d(TAG, "vpnConnected:" + mAppLocalStateManager.isVPNConnected)
        McLog.d(TAG, "isFirstTimeWifiScanDone:" + appStateManager.isFirstTimeWifiScanDone)
        McLog.d(TAG, "isLocationPermissionEnabled:" + mPermissionUtils!!.isLocationPermissionEnabled)
        McLog.d(TAG, "wifiNotificationStatus:" + appStateManager.wifiNotificationStatus)
        McLog.d(TAG, "autoWifiScanStatus:" + appStateManager.autoWifiScanStatus)
        McLog.d(TAG, "trustedDBManager.getCount(bssid:$bssid): $trustedWifiExists")
        if (bssid.isNotEmpty() && appStateManager.autoWifiScanStatus) {
            // toHours truncates toward zero, so 23 hours 59 minutes gives 23, which is below 24
            // and does not pass the check.
            val dismissInterval = 24 // hours
            val notifId = application.resources.getInteger(R.integer.wifi_ntf_id)
            val message = application.resources.getString(R.string.safe_wifi_notification_message_new)
            val title = application.resources.getString(R.string.safe_wifi_notification_title_new)
            // The same VPN label is reported as both label and origin in each analytics event.
            val vpnStatus = if (appStateManager.vpnSetupComplete) {
                "safe_network_vpn_enabled"
            } else {
                "safe_network_vpn_not_enabled"
            }
            // Any exception, including a null first-shown time at the !! below, ends the action
            // after logging it.
            try {
                val count = trustedDBManager.getCount(bssid)

                val uri = NavigationUri.WIFI_SCAN_RESULT_SCREEN.getUri(
                        "secureNotification")

                // This value is read before branching but only used when the trusted count is
                // non-zero.
                val possibleTimeInMillis = wifiDBManager.getFirstConnectShownTime(bssid)
                // When the trusted store counts no entry for this BSSID, the action records a
                // "secure" row with the current time and always notifies, with no 24-hour check.
                if (count == 0) {
                    McLog.d(TAG, "notification when count is 0 for $bssid")
                    val timeInMilis = System.currentTimeMillis()
                    wifiDBManager.setWifiDetails(WifiItems(id = 0,
                            bssid = bssid,
                            ssid = ssid,
                            page = "secure",
                            displayTime = timeInMilis,
                            timeStamp = System.currentTimeMillis(),
                            expiryTime = 1))
                    showWifiNotification(notifId, title, message, "safe_wifi_detected",
                            uri, appStateManager.wifiSafeNetworkNotificationStatus, appStateManager.wifiNotificationStatus)
                    val event = WifiScreenAnalytics(screen = "protection",
                            category = "notification",
                            label = vpnStatus,
                            result = "success",
                            action = "notification",
                            origin = vpnStatus,
                            screenName = "screen",
                            source = "auto_scan")
                    event.publish()
                } else {
                    McLog.d(TAG, "notification when count is not 0 for $bssid")
                    val currentTime = System.currentTimeMillis()
                    // A null first-shown time throws here and ends in the catch. Example: first
                    // shown at 09:00 yesterday and now 09:30 gives 24 hours, so the notification
                    // is shown. At 08:30 it gives 23, and the action takes the else path.
                    if (TimeUnit.MILLISECONDS.toHours(currentTime - possibleTimeInMillis!!) >= dismissInterval) {
                        showWifiNotification(notifId, title, message, "safe_wifi_detected", uri,
                                appStateManager.wifiSafeNetworkNotificationStatus,
                                appStateManager.wifiNotificationStatus)
                        val event = WifiScreenAnalytics(screen = "protection",
                                category = "notification",
                                label = vpnStatus,
                                result = "success",
                                action = "notification",
                                origin = vpnStatus,
                                screenName = "screen",
                                source = "auto_scan")
                        event.publish()
                        // Storing the current time here restarts the 24-hour window for this
                        // BSSID.
                        wifiDBManager.updateItem(System.currentTimeMillis(), bssid)
                    } else {
                        if (trustedWifiExists == 0 && mAppLocalStateManager!!.wifiState == 1) {
                            val timeOfScanInMillis = System.currentTimeMillis()
                            if (TimeUnit.MILLISECONDS.toHours(timeOfScanInMillis - possibleTimeInMillis) >= dismissInterval) {
                                val uriString = uri.toString()
                                InsertNotificationEvent(notifId,
                                        title,
                                        "",
                                        message,
                                        "safe_wifi_detected",
                                        uriString,
                                        "wifi",
                                        "userid",
                                        System.currentTimeMillis()).publish()
                            }
                        }
                        // Within the window, the notification with this id is dismissed.
                        DismissNotificationEvent(notifId).publish()
                    }
                }
            } catch (e: Exception) {
                McLog.d(TAG, "secure wifi notification failed for $bssid: ${e.message}")
            }
        } else {
            McLog.d(TAG, "no action taken because ${bssid.isEmpty()} and autoScan " +
                    "${appStateManager.autoWifiScanStatus}")
        }
    }

    /**
     * This function decides the source of showing notification
     */
    private fun showWifiNotification(nId: Int, title: String, message: String, msgId: String,
                                     uri: Uri, safeWifi: Boolean, wifiNotificationStatus: Boolean) {
        // A system tray notification needs both the safe-network and the general WiFi notification
        // settings. If either is off, the message goes to the in-app list with an empty second
        // text and the current time.
        if (wifiNotificationStatus && safeWifi) {
            McLog.d(TAG, "displaying system tray notification");
            ShowNotificationEvent(nId, title, message, msgId, uri).publish()
        } else {
            McLog.d(TAG, "displaying in-app notification");
            val uriString = uri.toString()
            val currentTime = System.currentTimeMillis()
            InsertNotificationEvent(nId,
                    title,
                    "",
                    message,
                    msgId,
                    uriString,
                    "wifi",
                    "userid",
                    currentTime).publish()
        }
    }

    companion object {
        private const val TAG = "ActionSecureWifiConnect"
        /**
         * This is the action of the local broadcast sent at the start of run.
         */
        private const val PPS_SECUREWIFI_CONNECT: String = "com.zenrivio.pps.securewificonnect"

    }
}
