/*
 * Runs the time-filtered scan lookup on the IO dispatcher, so the DAO query does not run on the
 * calling coroutine's thread.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend inline fun WifiRepositoryImpl.getWifiScanDataByTimeWithIo(
    wifiScanInfo: Ref.ObjectRef<WifiScanInfo?>,
    bssId: String,
    timeDiff: String,
    currentTime: Long
) =
    withContext(Dispatchers.IO) {
       // The record comes back through the holder, not the return value.
       getWifiScanDataByTimeBlock(wifiScanInfo,bssId,timeDiff, currentTime)
    }
