/*
 * Builds one WifiRepositoryImpl from the two DAOs of WifiRoomDb and caches it, using the same
 * double-checked locking as RepositoryFactory.
 */
package com.zenrivio.android.commondb

import android.content.Context
import com.zenrivio.android.commondb.wifi.data.WifiRepositoryImpl
import com.zenrivio.android.commondb.wifi.data.WifiRoomDb
import com.zenrivio.android.sdk.commondb.WifiRepository

object WifiRepositoryFactory {

    @Volatile var wifiRepository: WifiRepository? = null

    fun createWifiRepository(context: Context): WifiRepository {
        return wifiRepository ?: synchronized(this) {
            wifiRepository?.let { return it }
            // WifiRoomDb.getInstance is called once for each DAO.
            val wifiDao = WifiRoomDb.getInstance(context).wifiDao()
            val wifiHistoryDao = WifiRoomDb.getInstance(context).wifiHistoryDao()
            WifiRepositoryImpl(wifiDao, wifiHistoryDao).also {
                wifiRepository = it
            }
        }
    }
}
