package com.zenrivio.safewifi.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.events.LaunchDisconnectWifiSuccessEvent
import javax.inject.Inject

class WifiScanResultViewModel @Inject constructor(
    application: Application,
    private val featureManager: FeatureManager,
    private val appStateManager: AppStateManager
) : AndroidViewModel(application) {

    private var callback: ConnectivityManager.NetworkCallback? = null

    private val connectivityManager: ConnectivityManager?
        get() = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun isVpnEnabled(): Boolean = featureManager.isFeatureEnabled(Feature.SECURE_VPN).first

    /** Once the risky network is left, the disconnect success screen is launched. */
    fun registerWifiDisconnect() {
        if (callback != null) return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                LaunchDisconnectWifiSuccessEvent().publish()
            }
        }
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        connectivityManager?.registerNetworkCallback(request, cb)
        callback = cb
    }

    fun unregisterWifiDisconnect() {
        callback?.let { runCatching { connectivityManager?.unregisterNetworkCallback(it) } }
        callback = null
    }

    /** The dashboard shows the unsafe Wi-Fi celebration once the user has left the network ("" clears it). */
    fun setShowUnsafeWifiCelebrationData() {
        appStateManager.setShouldShowUnsafeWifiCelebration("true")
    }
}
