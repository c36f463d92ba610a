/*
 * Fetches a BSSID's scan record, filtered by a time difference and the current time, and writes it
 * into the caller's holder.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlin.jvm.internal.Ref

internal inline fun WifiRepositoryImpl.getWifiScanDataByTimeBlock(
    wifiScanInfo: Ref.ObjectRef<WifiScanInfo?>,
    bssId: String,
    timeDiff: String,
    currentTime: Long
) {
    wifiScanInfo.element= wifiDao.getWifiScanData(bssId, timeDiff, currentTime)
}
