/*
 * Fetches risky Wifi history for historyTime on the IO dispatcher and stores the DAO's list in the
 * caller's ObjectRef.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun loadRiskyWifiHistory(
    wifiHistoryInfo: Ref.ObjectRef<List<WifiHistoryInfo>>,
    impl: WifiRepositoryImpl,
    historyTime: Long
) {
    withContext(Dispatchers.IO) {
        // Overwrites any value the ref held before.
        wifiHistoryInfo.element = impl.wifiHistoryDao.getRiskyWifiHistoryList(historyTime)
    }
}
