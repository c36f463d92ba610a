/*
 * Implements VpnRepository by forwarding each read and write to CommonDataRepository under a fixed
 * key from VpnConstants. A value persisted by one method is what the matching getter reads back,
 * and the class holds no state of its own besides that repository.
 */
package com.zenrivio.android.commondb.vpn.data

import com.zenrivio.android.commondb.vpn.data.VpnConstants.SAFE_RECONNECT_STATUS
import com.zenrivio.android.commondb.vpn.data.VpnConstants.VPN_CONNECTION_PREFERENCE
import com.zenrivio.android.commondb.vpn.data.VpnConstants.VPN_WHITELISTED_PACKAGES
import com.zenrivio.android.sdk.commondb.CommonDataRepository
import com.zenrivio.android.sdk.commondb.VpnRepository

internal class VpnRepositoryImpl(private val commonDataRepository: CommonDataRepository) : VpnRepository {

    override fun persistVpnAutoConnectionPreference(vpnPreferenceSetting: String) {
        commonDataRepository.persistString(VPN_CONNECTION_PREFERENCE, vpnPreferenceSetting)
    }

    override fun getVpnAutoConnectionPreference(): String? {
        return commonDataRepository.getString(VpnConstants.VPN_CONNECTION_PREFERENCE)
    }


    /**
     * The nullable Boolean is passed through from the underlying store and is not defaulted here.
     */
    override fun getSafeReconnectStatus(): Boolean? {
       return   commonDataRepository.getBoolean(SAFE_RECONNECT_STATUS)
    }

    /**
     * The whitelisted packages are stored and returned as one string, with no parsing or
     * validation in this class.
     */
    override fun getVpnWhiteListedPackage(): String? {
        return commonDataRepository.getString(VPN_WHITELISTED_PACKAGES)
    }

    override fun persistSafeReconnectStatus(isSafeReconnectEnabled: Boolean) {
       return  commonDataRepository.persistBoolean(SAFE_RECONNECT_STATUS, isSafeReconnectEnabled)
    }

    override fun persistVpnWhiteListedPackage(whiteListedPackages: String) {
        return  commonDataRepository.persistString(VPN_WHITELISTED_PACKAGES, whiteListedPackages)
    }
}
