/*
 * Gives Room queries over wifi_history_info, each list filtered to rows whose _time is at or after
 * a given cutoff. Risky and safe lists split on _risk_type above zero versus exactly zero, so rows
 * with a negative value appear in neither.
 */
package com.zenrivio.android.commondb.wifi.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo

@Dao
interface WifiHistoryDao {
    /**
     *
     * @param historyTime earliest record time to include
     */
    @Query("SELECT * FROM wifi_history_info WHERE _time >= :historyTime")
    fun getAllWifiHistoryList(historyTime:Long):List<WifiHistoryInfo>

    /**
     *
     * @param historyTime earliest record time to include
     */
    @Query("SELECT * FROM wifi_history_info WHERE _risk_type > 0 AND _time >= :historyTime")
    fun getRiskyWifiHistoryList(historyTime: Long):List<WifiHistoryInfo>


    /**
     *
     * @param historyTime earliest record time to include
     */
    @Query("SELECT * FROM wifi_history_info WHERE _risk_type == 0 AND _time >= :historyTime")
    fun getSafeWifiHistoryList(historyTime:Long):List<WifiHistoryInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWifiHistoryData(wifiHistoryInfo: WifiHistoryInfo)

    @Query("DELETE FROM wifi_history_info")
    fun deleteAllFromHistory()

    /**
     * A row with _time 1000 and _ttl 500 is removed once currentTime reaches 1500, using the same
     * time unit as _time.
     */
    @Query("DELETE FROM wifi_history_info WHERE _time + _ttl  <= :currentTime")
    fun deleteAllFromHistoryBasedOnTTL(currentTime:Long)
}
