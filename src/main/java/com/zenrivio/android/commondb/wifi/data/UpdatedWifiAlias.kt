/*
 * Each call switches to the IO dispatcher, runs the DAO alias update and stores its integer result
 * in the caller's IntRef.
 */
package com.zenrivio.android.commondb.wifi.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WifiRepositoryImpl.updatedWifiAlias(updateValue: Ref.IntRef, bssId: String, alias: String) {
    withContext(Dispatchers.IO) {
        updateValue.element = wifiDao.updatedWifiAlias(bssId, alias)
    }
}
