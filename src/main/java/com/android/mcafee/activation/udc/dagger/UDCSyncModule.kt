/*
 * Dagger wiring for UDC sync. It builds an authenticated OkHttp client, then a Retrofit instance
 * on the Einstein base URL that uses this client. From that Retrofit it creates the UDCApi, and it
 * wraps the API in the UDCManager. The "UDCEinstein" qualifier keeps this client and Retrofit
 * apart from other bindings of the same types.
 */
package com.android.mcafee.activation.udc.dagger

import android.app.Application

import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.udc.UDCManager
import com.android.mcafee.activation.udc.UDCManagerImpl
import com.android.mcafee.activation.udc.cloudservice.UDCApi
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.interceptor.EinsteinInterceptor

import dagger.Module
import dagger.Provides

import javax.inject.Named

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class UDCSyncModule {
    @Provides
    fun getUDCManager(application : Application, mUDCApi : UDCApi,mAppStateManager: AppStateManager) : UDCManager {
        return UDCManagerImpl(application, mUDCApi, mAppStateManager)
    }

    @Named("UDCEinstein")
    @Provides
    @JvmName("provideOkhttpClient\$d3_activation_release")
    internal fun provideOkhttpClient(
        application: Application,
        okHttpConnections: OkHttpConnections,
        accessTokenInterceptor: AccessTokenInterceptor,
        authenticator: AccessTokenAuthenticator
    ): OkHttpClient {

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY

        // Builds on the builder from OkHttpConnections. The access token interceptor runs at the
        // application level, the Einstein interceptor runs on the network layer, and the
        // authenticator handles authentication challenges.
        val builder = okHttpConnections.getSharedOkHttpClientNewBuilder()
        builder.addInterceptor(accessTokenInterceptor)
        builder.addNetworkInterceptor(EinsteinInterceptor(application))
        builder.authenticator(authenticator)
        return builder.build()
    }


    @Named("UDCEinstein")
    @Provides
    fun provideRetrofit(
        okHttpConnections: OkHttpConnections,
        gson: Gson,
        @Named("UDCEinstein") okHttpClient: OkHttpClient,
        externalDataProvider: ExternalDataProvider
    ): Retrofit {
        // Callbacks of calls made through this Retrofit run on the executor from
        // OkHttpConnections, and responses are parsed with the injected Gson.
        return Retrofit.Builder().callbackExecutor(okHttpConnections.getCallbackExecutor())
            .baseUrl(externalDataProvider.getEinsteinBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

    }

    /**
     * Takes the qualified Retrofit, so UDC calls go through the token-handling client above.
     */
    @Provides
    fun provideUDCApi(@Named("UDCEinstein") retrofit: Retrofit): UDCApi {
        return retrofit.create(UDCApi::class.java)
    }
}
