/*
 * Turns Wi-Fi related broadcasts into connect and disconnect calls on registered observers.
 * onReceive reads the current Wi-Fi NetworkInfo and WifiInfo and passes them to processAction.
 * processAction classifies the link as Connected or Disconnected and compares the result with the
 * last notified state and SSID, so repeated broadcasts for an unchanged network stay silent.
 * Observers are added and removed through the register methods and are called from a snapshot of
 * the list.
 */
package com.zenrivio.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.DeviceUtils
import com.zenrivio.android.concurrent.SnapshotArrayList
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.wifi.content.AccessPoint

class WiFiStateMonitor: BroadcastReceiver() {
    companion object {
        private const val TAG = "WifiStateMonitor"
    }

    enum class WifiState {
        None,
        Connected,
        Disconnected
    }
    /**
     * The notify methods iterate getSnapshot() rather than this list directly.
     */
    private val observers: SnapshotArrayList<MonitorObserver> = SnapshotArrayList(1)
    var mWifiState = WifiState.None
    /**
     * lastState and lastSsid hold what was last notified; a null SSID is stored as an empty
     * string.
     */
    private var lastState = mWifiState
    private var lastSsid = ""

    /**
     * True only when WifiManager reports Wi-Fi enabled and OkhttpUtils reports the application
     * context connected; a null context gives false.
     */
    private fun isWifiNetworkAvailable(context: Context?): Boolean {
        val appContext = context?.applicationContext

        val wifiManager = context?.let { appContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager }

        return (wifiManager?.isWifiEnabled == true) && appContext?.let {
            OkhttpUtils.isNetworkConnected(appContext)
        } == true
    }

    /**
     * A NETWORK_STATE_CHANGED broadcast always sends the disconnect; the location and permission
     * actions send it only when CommonPhoneUtils reports no internet.
     */
    private fun checkInternetAndNotifyDisconnect(action: String?, context: Context) {
        if (action == WifiManager.NETWORK_STATE_CHANGED_ACTION ||
            !CommonPhoneUtils().isConnectedToInternet(context)
        ) {
            notifyDisconnect()
        }
    }

    private fun notifyConnect(ap: AccessPoint) {
        val snapshot = observers.getSnapshot()
        for (obs in snapshot) {
            obs.onConnect(ap)
        }
    }

    private fun notifyDisconnect() {
        val snapshot = observers.getSnapshot()
        for (obs in snapshot) {
            obs.onDisconnect()
        }
    }

    /**
     * A null context gives null.
     */
    fun getConnectionInfo(context: Context?): WifiInfo? {
        return if (context != null) {
            val appContext = context.applicationContext
            val wifiManager = appContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager.connectionInfo
        } else {
            null
        }
    }

    /**
     * Gathers the Wi-Fi NetworkInfo and WifiInfo at broadcast time; processAction can also be
     * called directly with supplied values.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }

        val action = intent.action
        McLog.d(TAG, "intent = ${action!!}")

        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val wifiInfo = getConnectionInfo(context)
        McLog.d(TAG, "wifiInfo = $wifiInfo")
        McLog.d(TAG, "netInfo = $netInfo")

        processAction(context, action, netInfo, wifiInfo)
    }

    fun processAction(context: Context, action: String?, netInfo: NetworkInfo?, wifiInfo: WifiInfo?) {
        // Only these three actions are handled; any other action returns without touching state.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action
            || LocationManager.PROVIDERS_CHANGED_ACTION == action
            ||  "com.zenrivio.permission.ACCESS_FINE_LOCATION_GRANTED" == action
        ) {
            // Missing info counts as a disconnect and is notified once per run of such broadcasts;
            // lastState and lastSsid are left as they were.
            if (wifiInfo == null || netInfo == null) {
                if (mWifiState != WifiState.Disconnected) {
                    mWifiState = WifiState.Disconnected
                    notifyDisconnect()
                }
                return
            }

            // Chromebooks rely on NetworkInfo.isConnected; other devices need Wi-Fi enabled plus a
            // connected network.
            mWifiState = if(DeviceUtils.isChromeBook(context)) {
                if (netInfo.isConnected) {
                    WifiState.Connected
                } else {
                    WifiState.Disconnected
                }
            } else {
                if (isWifiNetworkAvailable(context)) {
                    WifiState.Connected
                } else {
                    WifiState.Disconnected
                }
            }

            McLog.d(TAG, "Wifi state is $mWifiState")

            if (mWifiState == WifiState.Disconnected) {
                McLog.d(TAG, "Wifi is disconnected")
            }

            // Notifies only on a change of state or of SSID, compared case-insensitively:
            // Connected to "Home" then Connected to "HOME" sends nothing, while "Home" then
            // "Office" sends a second onConnect.
            if ((mWifiState != lastState) || !lastSsid.equals(wifiInfo.ssid, true)) {
                lastState = mWifiState
                lastSsid = wifiInfo.ssid ?: ""

                McLog.d(TAG, "Wifi with different state and ssid")

                if (mWifiState == WifiState.Connected) {
                    notifyConnect(AccessPoint(wifiInfo.ssid, wifiInfo.bssid))
                } else if (mWifiState == WifiState.Disconnected) {
                    checkInternetAndNotifyDisconnect(action, context)
                }
            }
        }
    }

    /**
     * Null observers are ignored.
     */
    fun registerMonitorObserver(monitorObserver: MonitorObserver?) {
        if(monitorObserver == null) {
            return
        }
        observers.add(monitorObserver)
    }

    fun unregisterMonitorObserver(monitorObserver: MonitorObserver?) {
        if(monitorObserver == null) {
            return
        }
        observers.remove(monitorObserver)
    }

    /**
     * onConnect gets the SSID and BSSID from WifiInfo wrapped in an AccessPoint; onDisconnect
     * carries no details.
     */
    interface MonitorObserver {
        fun onConnect(connected: AccessPoint)
        fun onDisconnect()
    }
}
