/*
 * Gives Room queries over wifi_scan_info that find and change rows by their _bssid column. Updates
 * touch only stored rows, so a network must be inserted before its trust flag or alias can be set.
 */
package com.zenrivio.android.commondb.wifi.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zenrivio.android.sdk.commondb.model.WifiScanInfo

@Dao
interface WifiDao {
    /**
     * Gives null when no row has this BSSID.
     */
    @Query("SELECT * FROM wifi_scan_info WHERE _bssid = :bssId ")
    fun getWifiScanData(bssId: String):WifiScanInfo?

    @Query("SELECT * FROM wifi_scan_info WHERE _bssid = :bssId AND _time > :timeDiff AND _time < :currentTime")
    fun getWifiScanData(bssId: String,timeDiff: String,currentTime: Long): WifiScanInfo?

    @Query("SELECT * FROM wifi_scan_info ORDER BY _time DESC LIMIT 1")
    fun getWifiScanMostRecentData(): WifiScanInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWifiScanData(wifiScanInfo: WifiScanInfo)

    @Update
    fun updateWifiScanData(wifiScanInfo: WifiScanInfo)

    @Query("DELETE FROM wifi_scan_info")
    fun deleteAll()

    /**
     * Returns how many rows changed, so 0 means no row has this BSSID and nothing was set.
     */
    @Query("UPDATE  wifi_scan_info set _trusted = :isTrusted WHERE _bssid = :bssId")
    fun updatedWifiTrustedStatus(bssId: String, isTrusted:Boolean):Int

    @Query("UPDATE  wifi_scan_info set _alias = :alias WHERE _bssid = :bssId")
    fun updatedWifiAlias(bssId: String, alias:String):Int

    @Query("SELECT * FROM wifi_scan_info WHERE _trusted = true")
    fun getTrustedWifiList():List<WifiScanInfo>

    /**
     * Gives null both for an unknown BSSID and for a stored network that is not trusted.
     */
    @Query("SELECT * FROM wifi_scan_info WHERE _bssid = :bssId AND _trusted = true")
    fun getTrustedWifiData(bssId:String):WifiScanInfo?

    @Query("SELECT _trusted FROM wifi_scan_info WHERE _bssid = :bssId")
    fun isWifiTrusted(bssId: String): Boolean?
}
