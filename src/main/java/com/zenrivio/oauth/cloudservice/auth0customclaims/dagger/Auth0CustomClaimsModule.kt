package com.zenrivio.oauth.cloudservice.auth0customclaims.dagger

import android.app.Application
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.cloudservice.auth0customclaims.Auth0CustomClaimsManager
import com.zenrivio.oauth.cloudservice.auth0customclaims.Auth0CustomClaimsManagerImpl
import com.zenrivio.oauth.interceptor.EinsteinInterceptor
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class Auth0CustomClaimsModule {
    /**
     * The claims call carries the stored Auth0 access token itself: the token providers ask this
     * manager for claims, so its client cannot go through them.
     */
    @Singleton
    @Provides
    fun getAuth0CustomClaimsManager(
        application: Application,
        appStateManager: AppStateManager,
        oauthConfigProvider: OauthConfigProvider,
        okHttpConnections: OkHttpConnections,
        ledgerManager: LedgerManager
    ): Auth0CustomClaimsManager {
        val client = okHttpConnections.getSharedOkHttpClientNewBuilder()
            .addNetworkInterceptor(EinsteinInterceptor(application))
            .addInterceptor { chain ->
                val token = appStateManager.getAccessToken()
                chain.proceed(if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build())
            }.build()
        return Auth0CustomClaimsManagerImpl(application, client, appStateManager, oauthConfigProvider,
            okHttpConnections, ledgerManager)
    }
}
