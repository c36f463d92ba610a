/*
 * Key names under which VpnRepositoryImpl stores VPN settings in the common data repository.
 */
package com.zenrivio.android.commondb.vpn.data

object VpnConstants {
    const val VPN_CONNECTION_PREFERENCE = "vpn_connection_preference"
    const val SAFE_RECONNECT_STATUS = "safe_reconnect_status"
    const val VPN_WHITELISTED_PACKAGES = "vpn_whitelisted_packages"
}
