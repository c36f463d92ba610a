/*
 * Supplies the Retrofit stack for the child delete-account API under the ChildDeleteAccount
 * qualifier. An OkHttpClient with 30-second timeouts feeds a Retrofit whose base URL comes from
 * ConfigProvider, and that Retrofit creates the ChildDeleteAccountAPI. The qualifier keeps these
 * bindings apart from the ChildPC client in SafeFamilyServicesModule.
 */
package com.zenrivio.safe_family_ui.dagger

import com.android.mcafee.network.okhttp.OkHttpConnections
import com.google.gson.Gson
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.safe_family_ui.networkservice.api.ChildDeleteAccountAPI
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ChildDeleteAccountModule {

    /**
     * This binding is scoped, so each SafeFamilyUIComponent instance creates the API proxy once
     * and then reuses it.
     */
    @SafeFamilyUIScope
    @Provides
    fun getDeleteAccountApi(@Named ("ChildDeleteAccount") retrofit: Retrofit): ChildDeleteAccountAPI {
        return  retrofit.create(ChildDeleteAccountAPI::class.java)
    }

    @Provides
    @Named("ChildDeleteAccount")
    @JvmName("provideOkhttpClient\$d3_safe_family_ui_release")
    internal fun provideOkhttpClient(
        okHttpConnections: OkHttpConnections
        , accessTokenInterceptor: AccessTokenInterceptor
        , authenticator: AccessTokenAuthenticator
    ): OkHttpClient {

        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Timeouts set below override whatever values the builder from okHttpConnections already
        // carried.
        val builder = okHttpConnections.getSharedOkHttpClientNewBuilder()

        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)

        return builder.build()
    }

    @Provides
    @Named("ChildDeleteAccount")
    fun provideRetrofit(
        okHttpConnections: OkHttpConnections,
        @Named("ChildDeleteAccount")
        okHttpClient: OkHttpClient,
        configProvider: ConfigProvider
    ): Retrofit {
        val gson = Gson()
        return Retrofit.Builder()
            .baseUrl(configProvider.getDeleteAccountUrl())
            .callbackExecutor(okHttpConnections.callbackExecutor)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }
}
