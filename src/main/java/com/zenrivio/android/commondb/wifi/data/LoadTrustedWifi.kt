/*
 * Loads the trusted Wifi scan list on the IO dispatcher and writes it into the caller's ObjectRef,
 * taking no time argument.
 */
package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun loadTrustedWifi(
    wifiScanList: Ref.ObjectRef<List<WifiScanInfo>>,
    impl: WifiRepositoryImpl
) {
    withContext(Dispatchers.IO) {
        wifiScanList.element = impl.wifiDao.getTrustedWifiList()
    }
}
