package com.zenrivio.wifi.safelist

import com.google.gson.Gson
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.wifi.result.WifiRisk
import com.zenrivio.wifi.safelist.data.SafelistDao
import com.zenrivio.wifi.safelist.data.SafelistInfo

 class SafelistService(val safelistDao: SafelistDao) {

    /**
     * isSafelisted is used for checking the passed threat type suppressed or not,
     * based on the Threat level and type.
     */
    fun isSafelisted(ssid: String, riskType: WifiRisk.RiskType): Boolean {
        McLog.d(TAG, "isSafelisted ssid=$ssid--  riskType=$riskType")
        var ssid = ssid
        // Strips one pair of surrounding quotes before the lookup, so "\"Home\"" is looked up as
        // "Home".
        if (ssid.indexOf('\"') == 0 && ssid.lastIndexOf('\"') == ssid.length - 1) {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        val safelistInfo = safelistDao.getSafelistInfo(ssid) ?: return false
        McLog.d(
            TAG,
            " safelistInfo=$safelistInfo" + " threat level " + safelistInfo.wifiAlertThreatLevel
        )
        // Level 2 suppresses every risk, and any other level above 1 suppresses none. Level 1 or
        // lower falls through to the open and WEP check.
        if (safelistInfo.wifiAlertThreatLevel > MEDIUM_AND_LOWER_SUPPRESSED) {
            return safelistInfo.wifiAlertThreatLevel == ALL_THREAT_SUPPRESSED
        }
        // Wi-Fi networks having open and WEP type threats
        // are suppressed at the medium and lower suppression level
        if (riskType == WifiRisk.RiskType.OpenWifi || riskType == WifiRisk.RiskType.WepWifi) {
            return true
        }
        return false
    }


    /**
     * Safelist exclusion is represented in form of json string. On receiving the json string
     * exclusion list is saved
     */
    fun saveSafelistConfig(jsonConfig: String) {
        McLog.d(TAG, "saveSafelistConfig  jsonConfig =$jsonConfig")
        // Malformed JSON throws here, before deleteAll, and leaves the stored list untouched.
        val infos = Gson().fromJson(jsonConfig, Array<SafelistInfo>::class.java)
        McLog.d(TAG, "saveSafelistConfig  infos =$infos")
        // The config replaces the whole list. A "[]" or "null" payload leaves it empty.
        safelistDao.deleteAll()
        if (infos != null && infos.isNotEmpty()) {

            safelistDao.insertAll(*infos)
        }

    }

    companion object {
        val TAG: String = "SafelistService"
        const val MEDIUM_AND_LOWER_SUPPRESSED = 1
        const val ALL_THREAT_SUPPRESSED = 2

    }
}
