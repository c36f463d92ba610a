/*
 * Runs the Wi-Fi real-time feature. init builds and initializes a WifiServiceHandler, registers a
 * connectivity callback and marks the feature available. Later actions arrive through
 * executeAction, are handed to the handler's executeWhenInitialized, and are dispatched by
 * handleAction to start, stop, status or clean-up steps, each reported to the registered
 * RealTimeFeatureCallback. The connectivity callback writes currentWifiState to
 * AppLocalStateManager and publishes connect or disconnect events while onBoardingStatus is true.
 * init must run before executeAction, because with no handler the action is never run.
 */
package com.zenrivio.wifi

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.android.mcafee.features.Feature
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.service.RealTimeFeatureCallback
import com.android.mcafee.service.RealTimeFeatureImpl
import com.android.mcafee.service.RealTimeFeatures
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.wifi.events.OnSecureWifiConnectEvent
import com.zenrivio.wifi.events.OnWifiDisconnectEvent

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WifiRealTimeFeatureImpl @Inject constructor(mContext: Application, mAppLocalStateManager: AppLocalStateManager, mAppStateManager: AppStateManager) : RealTimeFeatureImpl(mContext) {

    companion object {
        private const val TAG = "WifiRealTimeFeatureImpl"

        const val ACTION_START_REALTIME_WIFI_SCAN = "com.zenrivio.pps.wifi.action.start"
        const val ACTION_STOP_REALTIME_WIFI_SCAN = "com.zenrivio.pps.wifi.action.stop"
        const val ACTION_STATUS_WIFI_SCAN = "com.zenrivio.pps.wifi.action.status"
        const val ACTION_WIFI_SCAN_ACCESSIBILITY_ON = "com.zenrivio.pps.wifi.action.accessibility_on"
        const val ACTION_WIFI_SCAN_ACCESSIBILITY_OFF = "com.zenrivio.pps.wifi.action.accessibility_off"

        private fun handleAction(action: String?, wifiFeatureImpl: WifiRealTimeFeatureImpl) {
            // For start, status or unknown actions, if the feature manager does not report
            // SECURE_VPN visible, or the handler is absent, the scan is first stopped and true is
            // reported. The when block still runs afterwards, so a start still calls
            // startRealTimeScan.
            if (action != ACTION_STOP_REALTIME_WIFI_SCAN &&
                action != ACTION_WIFI_SCAN_ACCESSIBILITY_ON &&
                    action != ACTION_WIFI_SCAN_ACCESSIBILITY_OFF &&
                    wifiFeatureImpl.mWifiServiceHandler?.mFeatureManager?.isFeatureVisible(Feature.SECURE_VPN) != true) {
                wifiFeatureImpl.stopRealTimeScan()
                wifiFeatureImpl.callback?.onRealTimeFeatureActionExecuted(RealTimeFeatures.WIFI, true)
            }
            // The flag passed to onRealTimeFeatureActionExecuted is true after stop and
            // accessibility-on and false after status and accessibility-off; start reports false
            // later, from startRealTimeScan.
            when(action) {
                ACTION_START_REALTIME_WIFI_SCAN -> {
                    wifiFeatureImpl.startRealTimeScan()
                }
                ACTION_STOP_REALTIME_WIFI_SCAN -> {
                    wifiFeatureImpl.stopRealTimeScan()
                    wifiFeatureImpl.callback?.onRealTimeFeatureActionExecuted(RealTimeFeatures.WIFI, true)
                }
                ACTION_STATUS_WIFI_SCAN -> {
                    wifiFeatureImpl.mWifiServiceHandler?.mWiFiStateDispatcher?.status()
                    wifiFeatureImpl.callback?.onRealTimeFeatureActionExecuted(RealTimeFeatures.WIFI, false)
                }
                ACTION_WIFI_SCAN_ACCESSIBILITY_ON -> {
                    // Accessibility-on only runs cleanUp and does not call the dispatcher's stop.
                    wifiFeatureImpl.cleanUp()
                    wifiFeatureImpl.callback?.onRealTimeFeatureActionExecuted(RealTimeFeatures.WIFI, true)
                }
                ACTION_WIFI_SCAN_ACCESSIBILITY_OFF -> {
                    wifiFeatureImpl.callback?.onRealTimeFeatureActionExecuted(RealTimeFeatures.WIFI, false)
                }
            }
        }
    }

    /**
     * Null until init; every use goes through ?. so calls made before init do nothing.
     */
    var mWifiServiceHandler: WifiServiceHandler? = null
    /**
     * Assigned in connect2; unregistering before that throws inside the try and is only logged.
     */
    private lateinit var connectivityManager: ConnectivityManager
    var isFeatureAvailable = false
    private var callback: RealTimeFeatureCallback? = null
    private val context = mContext
    var mAppLocalStateManager: AppLocalStateManager = mAppLocalStateManager
    var mAppStateManager: AppStateManager = mAppStateManager

    private val networkCallBack = object : ConnectivityManager.NetworkCallback() {
        // Writes 1 on availability and 4 on loss; events are published only while onBoardingStatus
        // is true.
        override fun onAvailable(network: Network) {
            McLog.d(TAG,"networkCallBack() onAvailable()")
            this@WifiRealTimeFeatureImpl.mAppStateManager.setFromWifi(false)
            this@WifiRealTimeFeatureImpl.mAppLocalStateManager.currentWifiState = 1
                if (this@WifiRealTimeFeatureImpl.mAppStateManager.onBoardingStatus) {
                    OnSecureWifiConnectEvent().publish()
                }
        }

        override fun onLost(network: Network) {
            McLog.d(TAG,"networkCallBack() onLost()")
            // Every path in this class sets isFromWifi to false before this check.
            if (!this@WifiRealTimeFeatureImpl.mAppStateManager.isFromWifi) {
                this@WifiRealTimeFeatureImpl.mAppLocalStateManager.currentWifiState = 4
                if (this@WifiRealTimeFeatureImpl.mAppStateManager.onBoardingStatus) {
                    OnWifiDisconnectEvent().publish()
                }
            }
        }
    }

    /**
     * True when the ledger holds either onboarding state; a null ledger counts as false.
     */
    private fun isOnboardingCompleted(ledgerManager: LedgerManager?): Boolean =
        ledgerManager?.isStatePresent("anonymous_onboarding_completed") ?: false ||
                    ledgerManager?.isStatePresent("user_authenticated") ?: false

    private fun connect2() {
        mAppStateManager.setFromWifi(false)
        McLog.d(TAG,"connect() called")
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.registerNetworkCallbacks()
    }

    private fun isEulaAccepted(ledgerManager: LedgerManager?): Boolean = ledgerManager?.isStatePresent("eula_accepted") ?: false

    /**
     * Builds one request: with an SMB subscription it carries both Wi-Fi and cellular transports,
     * otherwise only cellular. A failed registration is logged and swallowed, leaving no callback
     * registered.
     */
    private fun registerNetworkCallbacks() {
        val requestBuilder = NetworkRequest.Builder()
        if (mAppStateManager.isSmbSubscription) {
            requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        val networkRequests = listOf(
            requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
        )
        for (request in networkRequests) {
            try {
                connectivityManager.registerNetworkCallback(request, networkCallBack)
            } catch (ex: Exception) {
                McLog.e(TAG,"registerNWCB:${ex.message}")
            }
        }
    }

    /**
     * Runs once BackgroundInitializer reports completion. The dispatcher starts only if both
     * onboarding and EULA acceptance are recorded, but the callback is told false either way, and
     * any exception is logged and dropped.
     */
    private fun startRealTimeScan() {
        mWifiServiceHandler?.mBackgroundInitializer?.register(object :
            BackgroundInitializer.OnInitializeListener {
            override fun onInitializeCompleted() {
                try {
                    McLog.d(TAG, "start Real Time Scan")
                    val ledgerManager: LedgerManager? =
                        mWifiServiceHandler?.mBackgroundInitializer?.mLedgerManager
                    if (isOnboardingCompleted(ledgerManager) && isEulaAccepted(ledgerManager)) {
                        mWifiServiceHandler?.mWiFiStateDispatcher?.init()
                    }
                    callback?.onRealTimeFeatureActionExecuted(
                        RealTimeFeatures.WIFI,
                        false
                    )
                } catch (e: Exception) {
                    McLog.d(TAG, "Error starting scan")
                }
            }
        })
    }

    /**
     * Stops the dispatcher first; cleanUp then unregisters the network callback and marks the
     * feature unavailable.
     */
    private fun stopRealTimeScan() {
        mWifiServiceHandler?.mWiFiStateDispatcher?.stop()
        cleanUp()
    }

    private fun unregisterNetworkCallbacks() {
        try {
            connectivityManager.unregisterNetworkCallback(networkCallBack)
        } catch (e: Exception) {
            McLog.e(TAG,"unRegisterNetworkCallBack: "+ e.stackTrace)
        }
    }

    override fun cleanUp() {
        McLog.d(TAG,"cleanUp() called")
        mAppStateManager.setFromWifi(false)
        this.isFeatureAvailable = false
        this.unregisterNetworkCallbacks()
    }

    override fun executeAction(action: String?, intent: Intent?) {
        McLog.d(TAG,"executeAction called: $action")
        // Wrapped in a lambda so the handler decides when handleAction runs; before init there is
        // no handler and nothing runs.
        val function = {handleAction(action, this)}
        mWifiServiceHandler?.executeWhenInitialized(function)
    }

    /**
     * The handler is created before connect2, so executeAction has a handler to use.
     * onRealTimeFeatureInitialized reaches a callback only if registerCallback was called
     * beforehand.
     */
    override fun init() {
        this.mWifiServiceHandler = WifiServiceHandler(context)
        this.mWifiServiceHandler?.initialize()
        this.connect2()
        isFeatureAvailable = true
        callback?.onRealTimeFeatureInitialized(RealTimeFeatures.WIFI)
    }

    /**
     * True from the end of init until cleanUp.
     */
    override fun isAvailable(): Boolean {
        return isFeatureAvailable
    }

    override fun registerCallback(realTimeFeatureCallback: RealTimeFeatureCallback) {
        this.callback = realTimeFeatureCallback
    }

    override fun unregisterCallback() {
        this.callback = null
    }
}
