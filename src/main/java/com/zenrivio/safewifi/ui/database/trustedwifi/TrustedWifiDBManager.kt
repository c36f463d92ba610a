package com.zenrivio.safewifi.ui.database.trustedwifi

import android.content.Context
import com.zenrivio.android.sdk.commondb.DBSdkManager

/** Trusted networks as the Wi-Fi store keeps them (wifi_scan_info, _trusted). */
class TrustedWifiDBManager(private val context: Context) {
    /** 1 when the network of this bssid is trusted, else 0. */
    fun getCount(bssid: String): Int =
        if (DBSdkManager.getWifiRepository(context).isWifiTrusted(bssid)) 1 else 0
}
