package com.android.mcafee.activation.catalog.dagger

import android.app.Application
import com.android.mcafee.activation.catalog.CatalogManager
import com.android.mcafee.activation.catalog.CatalogManagerImpl
import com.android.mcafee.activation.catalog.cloudservice.CatalogApiService
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.NetworkCache
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.interceptor.EinsteinInterceptor
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class CatalogManagerModule {
    @Provides
    internal fun getCatalogApiService(
        application: Application,
        okHttpConnections: OkHttpConnections,
        accessTokenInterceptor: AccessTokenInterceptor,
        authenticator: AccessTokenAuthenticator,
        oauthConfigProvider: OauthConfigProvider
    ): CatalogApiService {
        val client = okHttpConnections.getSharedOkHttpClientNewBuilder()
            .addInterceptor(accessTokenInterceptor)
            .addNetworkInterceptor(EinsteinInterceptor(application))
            .authenticator(authenticator).build()
        return Retrofit.Builder().baseUrl(oauthConfigProvider.einsteinURL)
            .callbackExecutor(okHttpConnections.getCallbackExecutor())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(client).build().create(CatalogApiService::class.java)
    }

    // Unscoped: both the app's graph and ActivationComponent list this module, and Dagger lets a
    // subcomponent repeat a module only when it holds no scoped binding.
    @Provides
    fun getCatalogManager(
        application: Application,
        service: CatalogApiService,
        appStateManager: AppStateManager,
        featureManager: FeatureManager,
        networkCache: NetworkCache,
        ledgerManager: LedgerManager,
        productSettings: ProductSettings
    ): CatalogManager = CatalogManagerImpl(application, service, appStateManager, featureManager, networkCache,
        ledgerManager, productSettings)
}
