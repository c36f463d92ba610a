/*
 * Looks up the scan record for one BSSID through the DAO and stores it in the caller's holder.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlin.jvm.internal.Ref

internal inline fun WifiRepositoryImpl.getWifiScanDataBlock(
    wifiScanInfo: Ref.ObjectRef<WifiScanInfo?>,
    bssId: String
) {
    wifiScanInfo.element = wifiDao.getWifiScanData(bssId)
}
