/*
 * Declares the storage contract for Wi-Fi data: scan records looked up by BSSID, which carry an
 * alias and a trusted flag, and a history list. History is read as risky, safe or all entries from
 * a given time, and is pruned by TTL against a time the caller passes in.
 */
package com.zenrivio.android.sdk.commondb

import androidx.annotation.Keep

import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo
import com.zenrivio.android.sdk.commondb.model.WifiScanInfo

@Keep
interface WifiRepository {

    fun getTrustedWifiList(): List<WifiScanInfo>

    /**
     * The Boolean result reports the outcome of the alias update for that BSSID.
     */
    fun updatedWifiAlias(bssId: String, alias: String): Boolean

    fun updatedWifiTrustedStatus(bssId: String, isTrusted: Boolean): Boolean

    fun isWifiTrusted(bssId: String): Boolean

    @Throws(InterruptedException::class)
    fun getWifiScanData(bssId: String): WifiScanInfo?

    @Throws(InterruptedException::class)
    fun deleteAll()

    /**
     * Unlike the single-argument lookup, this overload takes a time difference as a String
     * together with the current time in milliseconds.
     */
    @Throws(InterruptedException::class)
    fun getWifiScanData(bssId: String, timeDiff: String, currentTime: Long): WifiScanInfo?

    fun getWifiScanMostRecentData(): WifiScanInfo?
    fun insertWifiScanData(wifiScanInfo: WifiScanInfo)

    fun getRiskyWifiHistoryList(historyTime: Long): List<WifiHistoryInfo>

    fun getSafeWifiHistoryList(historyTime: Long): List<WifiHistoryInfo>

    fun getAllWifiHistoryList(historyTime: Long): List<WifiHistoryInfo>

    fun insertWifiHistoryData(wifiHistoryInfo: WifiHistoryInfo)

    /**
     * The caller supplies currentTime, so expiry is measured against a clock the caller chooses.
     */
    fun deleteAllFromHistoryBasedOnTTL(currentTime: Long)

    @Throws(InterruptedException::class)
    fun deleteAllFromHistory()
}
