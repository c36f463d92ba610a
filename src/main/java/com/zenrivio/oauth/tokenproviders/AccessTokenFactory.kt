/*
 * Chooses which access token provider callers use, based on whether the user is logged in. Both
 * providers are built once when this singleton is constructed, and the choice between them is made
 * again on every read of accessTokenProvider.
 */
package com.zenrivio.oauth.tokenproviders

import android.app.Application
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.oauth.cloudservice.auth0customclaims.Auth0CustomClaimsManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccessTokenFactory @Inject constructor(val appStateManager: AppStateManager,
                                             auth0Impl: AuthOManager,
                                             customClaimsManager : Auth0CustomClaimsManager,
                                             val ledgerManager: LedgerManager,
                                             val application: Application,
                                             val productSettings: ProductSettings) {

    /**
     * Built eagerly and reused, so a change in login state switches between these two instances
     * rather than creating new ones.
     */
    private val auth0AccessTokenProvider: AccessTokenProvider = AccessTokenProviderAuth0Impl(application,appStateManager,ledgerManager,customClaimsManager,auth0Impl,productSettings)
    private val clientCredentialTokenProvider: AccessTokenProvider = ClientCredentialTokenProvider(application,appStateManager)

    companion object {
        const val TAG = "AccessTokenFactory"
    }

    /**
     * Reads appStateManager.isUserLoggedIn on each access: true returns the Auth0 provider and
     * false returns the client credential one. A caller that stores the result keeps that provider
     * even after the login state changes.
     */
    val accessTokenProvider: AccessTokenProvider
        get() {
            McLog.d(TAG, "getAccessTokenProvider() isUserLoggedIn " + appStateManager.isUserLoggedIn)
            val allAccessTokenProvider = if (appStateManager.isUserLoggedIn)
                auth0AccessTokenProvider
            else
                clientCredentialTokenProvider
            McLog.d(TAG, "getAccessTokenProvider() returning: $allAccessTokenProvider")
            return allAccessTokenProvider
        }
}
