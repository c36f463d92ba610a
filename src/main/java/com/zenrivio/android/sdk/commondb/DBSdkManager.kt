/*
 * Hands out the repository for each data area, and every method passes the given Context straight
 * to a factory. Whether an instance is reused is left to those factories.
 */
package com.zenrivio.android.sdk.commondb

import android.content.Context

import androidx.annotation.Keep

import com.zenrivio.android.commondb.RepositoryFactory
import com.zenrivio.android.commondb.WifiRepositoryFactory
import com.zenrivio.android.commondb.scamguard.ScamGuardRepositoryFactory
import com.zenrivio.android.commondb.vpn.VpnRepositoryFactory

@Keep
object DBSdkManager {
    @JvmStatic
    fun getVSMRepository(context: Context): VSMRepository {
        return RepositoryFactory.getVSMRepository(context)
    }

    fun getCommonDataRepository(context: Context): CommonDataRepository {
        return RepositoryFactory.getCommonDataRepository(context)
    }

    fun getScamGuardRepository(context: Context): ScamGuardRepository {
        return ScamGuardRepositoryFactory.createScamGuardRepository(context)
    }

    fun getVpnRepository(context: Context): VpnRepository {
        return VpnRepositoryFactory.createVpnRepository(context)
    }

    fun getWifiRepository(context: Context): WifiRepository {
        return WifiRepositoryFactory.createWifiRepository(context)
    }
}
