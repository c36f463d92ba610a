/*
 * Wraps the most-recent scan lookup in withContext(Dispatchers.IO). The function's value is
 * withContext's result, while the record itself lands in the holder.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend inline fun WifiRepositoryImpl.getWifiScanMostRecentDataWithIo(wifiScanInfo: Ref.ObjectRef<WifiScanInfo?>) =
    withContext(Dispatchers.IO) {
      getWifiScanMostRecentDataBlock(wifiScanInfo)
    }
