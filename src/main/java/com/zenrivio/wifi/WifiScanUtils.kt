/*
 * Holds one process-wide WifiServiceHandler and a ConnectivityManager callback that turns network
 * changes into app state updates and events. On first use, getWifiServiceHandler creates and
 * initializes the handler and registers the callback; on every call it rebinds the two state
 * managers. The callback works through those managers, so while they are null it only logs.
 * cleanUp unregisters the callback and drops all references, so the next call without isStopAction
 * builds everything again.
 */
package com.zenrivio.wifi

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.wifi.events.OnSecureWifiConnectEvent
import com.zenrivio.wifi.events.OnWifiDisconnectEvent

object WifiScanUtils {

    @SuppressLint("StaticFieldLeak")
    private var serviceHandler: WifiServiceHandler? = null
    private var appStateManager: AppStateManager? = null
    private var appLocalStateManager: AppLocalStateManager? = null
    /**
     * A single callback instance is used, so the same object can be passed to
     * unregisterNetworkCallback later.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            McLog.d("WifiScanUtils", "networkCallBack() onAvailable()")
            appStateManager?.isFromWifi = false
            appLocalStateManager?.setCurrentWifiState(1)
            if (appStateManager?.onBoardingStatus == true) {
                OnSecureWifiConnectEvent().publish()
            }
        }

        override fun onLost(network: Network) {
            McLog.d("WifiScanUtils", "networkCallBack() onLost()")
            // A disconnect is recorded only when isFromWifi is not true. A null manager also
            // passes, since null != true, but the safe calls below then do nothing.
            if (appStateManager?.isFromWifi != true) {
                appLocalStateManager?.setCurrentWifiState(4)
                if (appStateManager?.onBoardingStatus == true) {
                    OnWifiDisconnectEvent().publish()
                }
            }
        }
    }

    private fun connect(context: Context) {
        appStateManager?.isFromWifi = false

        McLog.d("WifiScanUtils", "connect() called")
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        registerNetworkCallbacks(connectivityManager)
    }

    private fun registerNetworkCallbacks(connectivityManager: ConnectivityManager?) {
        val wifiRequestBuilder = NetworkRequest.Builder()
        // With an SMB subscription the request lists both Wi-Fi and cellular, and a request with
        // several transports is met by a network with any of them. Otherwise it matches cellular
        // only.
        if (appStateManager?.isSmbSubscription == true) {
            wifiRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        val networkRequest = wifiRequestBuilder.addTransportType(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ).build()
        listOf(networkRequest)
            .forEach { request ->
                try {
                    // Registration errors, such as a SecurityException, are logged and not
                    // rethrown.
                    connectivityManager?.registerNetworkCallback(request, networkCallback)
                } catch (e: Exception) {
                    McLog.e("WifiScanUtils", "registerNWCB:${e.message}")
                }
            }
    }

    private fun unregisterNetworkCallbacks(context: Context) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // Unregistering a callback that was never registered throws IllegalArgumentException,
            // which the catch below logs.
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            McLog.e(
                "WifiScanUtils",
                "unRegisterNetworkCallBack: ${e.stackTrace}"
            )
        }
    }

    fun cleanUp(context: Context) {
        McLog.d("WifiScanUtils", "cleanUp() called")
        // isFromWifi is cleared before the manager reference is dropped, so the last bound
        // AppStateManager keeps the value false.
        appStateManager?.isFromWifi = false
        unregisterNetworkCallbacks(context)
        serviceHandler = null
        appStateManager = null
        appLocalStateManager = null
    }

    fun getWifiServiceHandler(
        mContext: Application,
        appStateManager: AppStateManager,
        appLocalStateManager: AppLocalStateManager,
        isStopAction: Boolean = false
    ): WifiServiceHandler? {
        // A handler is built only when none exists and this is not a stop action. A stop call with
        // no handler returns null and registers nothing.
        if (serviceHandler == null) {
            if (!isStopAction) {
                serviceHandler = WifiServiceHandler(mContext)
                serviceHandler?.initialize()
                connect(mContext)
            }
        }
        // The managers are replaced on every call, stop actions included, so the callback always
        // uses the latest ones.
        this.appStateManager = appStateManager
        this.appLocalStateManager = appLocalStateManager
        return serviceHandler
    }
}
