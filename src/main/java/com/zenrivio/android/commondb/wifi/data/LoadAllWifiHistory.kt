/*
 * Fetches all Wifi history for historyTime on the IO dispatcher and passes the list back through
 * the caller's ObjectRef.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun loadAllWifiHistory(
    wifiHistoryInfo: Ref.ObjectRef<List<WifiHistoryInfo>>,
    impl: WifiRepositoryImpl,
    historyTime: Long
) {
    withContext(Dispatchers.IO) {
        // The result is stored here rather than returned, so read element only after this call
        // resumes.
        wifiHistoryInfo.element = impl.wifiHistoryDao.getAllWifiHistoryList(historyTime)
    }
}
