/*
 * Reports through a flag whether a BSSID has trusted data.
 */
package com.zenrivio.android.commondb.wifi.data

import kotlin.jvm.internal.Ref

internal inline fun WifiRepositoryImpl.isWifiTrustedBlock(bssId: String,isWifiTrusted:Ref.BooleanRef){
    val  isWifiTrustedData = wifiDao.getTrustedWifiData(bssId)
    // Any non-null row means trusted.
    isWifiTrusted.element = isWifiTrustedData != null
}
