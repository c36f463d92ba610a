/*
 * Moves the single-BSSID scan lookup onto the IO dispatcher. The caller reads the record from the
 * holder once this call resumes.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend inline fun WifiRepositoryImpl.getWifiScanDataWithIo(
    wifiScanInfo: Ref.ObjectRef<WifiScanInfo?>,
    bssId: String
) = withContext(Dispatchers.IO) {
    getWifiScanDataBlock(wifiScanInfo,bssId)
}
