/*
 * Each call switches to the IO dispatcher, runs the DAO trusted-status update and writes its
 * integer result into the caller's IntRef.
 */
package com.zenrivio.android.commondb.wifi.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WifiRepositoryImpl.updatedWifiTrustedStatus(updateValue: Ref.IntRef, bssId: String, isTrusted: Boolean) {
    withContext(Dispatchers.IO) {
        updateValue.element = wifiDao.updatedWifiTrustedStatus(bssId,isTrusted)
    }
}
