/*
 * Wires the Safe Family network service. ConfigManager is wrapped into a ConfigProvider, and an
 * authenticated OkHttpClient is built under the ChildPC qualifier. Both go, with AppStateManager,
 * into SafeFamilyServiceImpl. None of these providers is scoped, so each injection builds a fresh
 * client and a fresh service.
 */
package com.zenrivio.safe_family_ui.dagger

import android.app.Application

import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.interceptor.EinsteinInterceptor
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyServiceImpl
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProviderImpl

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class SafeFamilyServicesModule {

    @Provides
    fun getConfigProvider(configManager: ConfigManager): ConfigProvider {
        return ConfigProviderImpl(configManager)
    }

    @Provides
    @Named("ChildPC")
    @JvmName("provideOkhttpClient\$d3_safe_family_ui_release")
    internal fun provideOkhttpClient(
        okHttpConnections: OkHttpConnections
        , accessTokenInterceptor: AccessTokenInterceptor
        , accessTokenAuthenticator: AccessTokenAuthenticator
        , application: Application
    ): OkHttpClient {

        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val builder = okHttpConnections.getSharedOkHttpClientNewBuilder()
        // A network interceptor runs for every network request, including redirects and retries.
        // The access-token interceptor added below is an application interceptor and runs once per
        // call.
        builder.addNetworkInterceptor(EinsteinInterceptor(application))
        builder.addInterceptor(accessTokenInterceptor)
        // OkHttp calls the authenticator on a 401 response. It can supply a retried request with
        // fresh credentials, or give up by returning null.
        builder.authenticator(accessTokenAuthenticator)

        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)

        return builder.build()
    }

    @Provides
    fun provideSafeFamilyService(
        configProvider: ConfigProvider,
        appStateManager: AppStateManager,
        @Named("ChildPC")
        okHttpClient: OkHttpClient
    ): SafeFamilyService {
        return SafeFamilyServiceImpl(configProvider, appStateManager, okHttpClient)
    }

    /**
     * Binds the concrete class separately from the interface above. Each provider builds its own
     * instance, so injecting SafeFamilyService and SafeFamilyServiceImpl yields two different
     * objects.
     */
    @Provides
    fun provideSafeFamilyServiceImpl(
        configProvider: ConfigProvider,
        appStateManager: AppStateManager,
        @Named("ChildPC")
        okHttpClient: OkHttpClient
    ): SafeFamilyServiceImpl {
        return SafeFamilyServiceImpl(configProvider, appStateManager, okHttpClient)
    }
}
