package com.zenrivio.safewifi.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.zenrivio.sdk.wifi.WifiSecurityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class WifiScanViewModel @Inject constructor(
    private val featureManager: FeatureManager,
    private val wifiSecurityManager: WifiSecurityManager
) : ViewModel() {

    fun isFeatureEnabled(feature: Feature): Boolean = featureManager.isFeatureEnabled(feature).first

    /** 1 when the network of this bssid is in the trusted list, else 0. */
    suspend fun countTrustedWiFi(bssid: String): Int = withContext(Dispatchers.IO) {
        if (wifiSecurityManager.isWifiTrusted(bssid)) 1 else 0
    }
}
