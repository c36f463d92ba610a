/*
 * Stores the DAO's most recent scan record, which needs no BSSID, in the caller's holder.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlin.jvm.internal.Ref

internal inline fun WifiRepositoryImpl.getWifiScanMostRecentDataBlock(wifiScanInfo: Ref.ObjectRef<WifiScanInfo?>) {
    wifiScanInfo.element= wifiDao.getWifiScanMostRecentData()
}
