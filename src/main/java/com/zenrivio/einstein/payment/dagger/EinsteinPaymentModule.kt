package com.zenrivio.einstein.payment.dagger

import android.app.Application
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.einstein.payment.impl.EinsteinPaymentApi
import com.zenrivio.einstein.payment.impl.EinsteinPaymentImpl
import com.zenrivio.einstein.payment.impl.EinsteinPaymentManager
import com.zenrivio.ispsdk.provider.ExternalDependencyProvider
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.interceptor.EinsteinInterceptor
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Einstein transactions API (store purchases linked to the user's subscription). */
@Module
class EinsteinPaymentModule {

    @Provides
    @Singleton
    fun getEinsteinPaymentManager(
        application: Application,
        api: EinsteinPaymentApi,
        externalDependencyProvider: ExternalDependencyProvider,
        appStateManager: AppStateManager
    ): EinsteinPaymentManager =
        EinsteinPaymentImpl(application, api, externalDependencyProvider, appStateManager)

    @Provides
    @Singleton
    internal fun getEinsteinPaymentApi(
        application: Application,
        okHttpConnections: OkHttpConnections,
        accessTokenInterceptor: AccessTokenInterceptor,
        accessTokenAuthenticator: AccessTokenAuthenticator,
        oauthConfigProvider: OauthConfigProvider
    ): EinsteinPaymentApi {
        val client = okHttpConnections.getSharedOkHttpClientNewBuilder()
            .addNetworkInterceptor(EinsteinInterceptor(application))
            .addInterceptor(accessTokenInterceptor)
            .authenticator(accessTokenAuthenticator)
            .build()
        return Retrofit.Builder()
            .baseUrl(oauthConfigProvider.einsteinURL)
            .callbackExecutor(okHttpConnections.callbackExecutor)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(EinsteinPaymentApi::class.java)
    }
}
