/*
 * Adapts app storage to ExternalDataProvider. The CSP app id, key and shared key are read from
 * AppStateManager, the client id is written back there, and any other string setting is passed to
 * ConfigManager.
 */
package com.zenrivio.csp.data

import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager

class ExternalDataProviderImpl(
    private val mAppStateManager: AppStateManager,
    private val mConfigManager: ConfigManager
) : ExternalDataProvider {

    override fun getCSPAppId(): String {
        return mAppStateManager.cspAppId
    }

    override fun getCSPAppKey(): String {
        return mAppStateManager.cspAppKey
    }

    /**
     * The shared key is the value stored as cspAppSecret.
     */
    override fun getCSPSharedKey(): String {
        return mAppStateManager.cspAppSecret
    }

    override fun setString(key: String, value: String) {
        mConfigManager.setString(key, value)
    }

    // The passed id is stored as the CSP client id
    override fun setCSPCleintId(clientId: String) {
        mAppStateManager.cspClientId = clientId
    }
}
