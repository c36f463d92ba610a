package com.zenrivio.android.sdk.commondb

/**
 * Interface to access persisted data.
 *
 * This interface holds all VPN related data stored by other Android modules.
 *
 */

interface VpnRepository {

    /**
     * The getters here return null as an absent result, so callers need a default.
     */
    fun getSafeReconnectStatus(): Boolean?

    fun getVpnAutoConnectionPreference(): String?

    fun getVpnWhiteListedPackage(): String?

    fun persistSafeReconnectStatus(isSafeReconnectEnabled: Boolean)

    fun persistVpnAutoConnectionPreference(vpnPreferenceSetting: String)

    /**
     * All whitelisted packages travel as a single String.
     */
    fun persistVpnWhiteListedPackage(whiteListedPackages: String)
}
