/*
 * Loads safe Wifi history for historyTime on the IO dispatcher, and the DAO's list replaces
 * whatever the caller's ObjectRef held.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun loadSafeWifiHistory(
    wifiHistoryInfo: Ref.ObjectRef<List<WifiHistoryInfo>>,
    impl: WifiRepositoryImpl,
    historyTime: Long
) {
    // withContext suspends the caller until this assignment finishes.
    withContext(Dispatchers.IO) {
        wifiHistoryInfo.element = impl.wifiHistoryDao.getSafeWifiHistoryList(historyTime)
    }
}
