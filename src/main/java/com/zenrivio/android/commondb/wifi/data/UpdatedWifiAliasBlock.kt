/*
 * Sets a BSSID's alias through the DAO and returns the DAO's integer result in the holder.
 */
package com.zenrivio.android.commondb.wifi.data

import kotlin.jvm.internal.Ref

internal inline fun WifiRepositoryImpl.updatedWifiAliasBlock(
    updateValue: Ref.IntRef,
    bssId: String,
    alias: String
) {
    updateValue.element = wifiDao.updatedWifiAlias(bssId, alias)
}
