/*
 * Exposes Wi-Fi scan and history storage as plain synchronous calls by handing each request to one
 * of two DAOs: one holds scan records keyed by BSSID, the other a history log. Reads, updates and
 * deletes wrap the DAO call in runBlocking, so the calling thread waits for the result. Some of
 * those calls switch to the IO dispatcher first. Both inserts call their DAO directly on the
 * caller's thread. Scan inserts read the stored row first, so trust and nickname survive a rescan.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.WifiRepository
import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo
import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The only state is the two DAOs. They are internal, so other code in this module can reach them
 * directly.
 */
class WifiRepositoryImpl(
    internal val wifiDao: WifiDao,
    internal val wifiHistoryDao: WifiHistoryDao,
) : WifiRepository {

    /* Wi-Fi Scan info table */
    override fun getWifiScanData(bssId: String): WifiScanInfo? = runBlocking { wifiDao.getWifiScanData(bssId) }

    override fun getWifiScanMostRecentData(): WifiScanInfo? = runBlocking { wifiDao.getWifiScanMostRecentData() }

    override fun getTrustedWifiList(): List<WifiScanInfo> = runBlocking { wifiDao.getTrustedWifiList() }

    /**
     * timeDiff arrives as a String and is passed through unchanged with currentTime. How the two
     * limit the match is decided in the DAO.
     */
    override fun getWifiScanData(bssId: String, timeDiff: String, currentTime: Long): WifiScanInfo? =
        runBlocking {
            wifiDao.getWifiScanData(bssId, timeDiff, currentTime)
        }

    override fun insertWifiScanData(wifiScanInfo: WifiScanInfo) {
        /* First check wi-fi is already exist with same bssid if it's exist than update recent info other wise insert */
        val response = wifiDao.getWifiScanData(wifiScanInfo.bssId)
        if (response != null) {
            // The stored values overwrite whatever the new scan object carries in these two
            // fields. For example, a network saved as trusted with a nickname keeps both after it
            // is scanned again.
            wifiScanInfo.isTrusted = response.isTrusted
            wifiScanInfo.nickname = response.nickname
            wifiDao.updateWifiScanData(wifiScanInfo)
        } else {
            wifiDao.insertWifiScanData(wifiScanInfo)
        }
    }

    /**
     * The IO dispatcher runs the delete, but runBlocking still makes the caller wait until it
     * finishes.
     */
    override fun deleteAll() {
        runBlocking {
            withContext(Dispatchers.IO) {
                wifiDao.deleteAll()
            }
        }
    }

    /**
     * The DAO's numeric result is compared with zero, so a count of 0 returns false.
     */
    override fun updatedWifiAlias(bssId: String, alias: String): Boolean {
        return runBlocking {
            wifiDao.updatedWifiAlias(bssId, alias)
        } > 0
    }

    override fun updatedWifiTrustedStatus(bssId: String, isTrusted: Boolean): Boolean {
        return runBlocking {
            wifiDao.updatedWifiTrustedStatus(bssId, isTrusted)
        } > 0
    }

    override fun isWifiTrusted(bssId: String): Boolean {
        return runBlocking {
            /* Wi-Fi details will never be trusted, unless app added it explicitly to trusted list */
            withContext(Dispatchers.IO) {
                // A null result from the DAO is read as not trusted.
                wifiDao.isWifiTrusted(bssId) ?: false
            }
        }
    }

    /* Wi-Fi History Scan table */

    override fun insertWifiHistoryData(wifiHistoryInfo: WifiHistoryInfo) {
        // The caller's id is replaced with 0, and every other field is copied unchanged.
        wifiHistoryDao.insertWifiHistoryData(
            WifiHistoryInfo(
                id = 0,
                ssId = wifiHistoryInfo.ssId,
                bssId = wifiHistoryInfo.bssId,
                time = wifiHistoryInfo.time,
                ttl = wifiHistoryInfo.ttl,
                riskType = wifiHistoryInfo.riskType,
                nickname = wifiHistoryInfo.nickname,
                isTrusted = wifiHistoryInfo.isTrusted
            )
        )
    }

    override fun getAllWifiHistoryList(historyTime: Long): List<WifiHistoryInfo> {
        return runBlocking {
            wifiHistoryDao.getAllWifiHistoryList(historyTime)
        }
    }

    override fun getSafeWifiHistoryList(historyTime: Long): List<WifiHistoryInfo> {
        return runBlocking {
            wifiHistoryDao.getSafeWifiHistoryList(historyTime)
        }
    }

    override fun getRiskyWifiHistoryList(historyTime: Long): List<WifiHistoryInfo> {
        return runBlocking {
            wifiHistoryDao.getRiskyWifiHistoryList(historyTime)
        }
    }

    override fun deleteAllFromHistory() {
        runBlocking {
            withContext(Dispatchers.IO) {
                wifiHistoryDao.deleteAllFromHistory()
            }
        }
    }

    /**
     * Which rows count as expired is decided inside the DAO query using currentTime.
     */
    override fun deleteAllFromHistoryBasedOnTTL(currentTime: Long) {
        runBlocking {
            withContext(Dispatchers.IO) {
                wifiHistoryDao.deleteAllFromHistoryBasedOnTTL(currentTime)
            }
        }
    }
}
