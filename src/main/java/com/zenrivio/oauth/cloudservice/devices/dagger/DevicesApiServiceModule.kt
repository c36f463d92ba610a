/*
 * Dagger module that builds the DevicesV2 network stack as a chain. It makes an OkHttp client with
 * OAuth token handling, then a Retrofit instance on the Einstein base URL that uses that client.
 * From that Retrofit it creates a DevicesApi proxy, and on top of that a scoped DevicesApiService.
 * The DevicesV2 name qualifier links each step to the next, so these objects stay apart from other
 * named clients or Retrofit instances in the graph.
 */
package com.zenrivio.oauth.cloudservice.devices.dagger

import android.app.Application
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.cloudservice.devices.DevicesApi
import com.zenrivio.oauth.cloudservice.devices.DevicesApiService
import com.zenrivio.oauth.cloudservice.devices.DevicesApiServiceImpl
import com.zenrivio.oauth.dagger.OauthScope
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.interceptor.EinsteinInterceptor
import com.zenrivio.oauth.providers.ExternalDataProviders
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class DevicesApiServiceModule {

    @Provides
    fun getDeviceApi(@Named("DevicesV2") retrofit: Retrofit): DevicesApi {
        // Retrofit creates a runtime implementation of the DevicesApi interface whose calls run
        // through the DevicesV2 client and base URL.
        return retrofit.create<DevicesApi>(DevicesApi::class.java)
    }

    @OauthScope
    @Provides
    fun getDeviceApiService(
        application: Application,
        devicesApi: DevicesApi,
        appStateManager: AppStateManager,
        ledgerManager: LedgerManager,
        externalDataProviders: ExternalDataProviders
    ): DevicesApiService {
        return DevicesApiServiceImpl(
            application, devicesApi, appStateManager, ledgerManager,
            externalDataProviders
        )
    }

    /** Provide OkHttp client. */
    @Provides
    @Named("DevicesV2")
    @JvmName("provideOkhttpClient\$c2_oauth_release")
    internal fun provideOkhttpClient(
        okHttpConnections: OkHttpConnections,
        accessTokenInterceptor: AccessTokenInterceptor,
        accessTokenAuthenticator: AccessTokenAuthenticator,
        application: Application
    ): OkHttpClient {

        val level = HttpLoggingInterceptor.Level.BODY
        HttpLoggingInterceptor().setLevel(level)
        // Starts from a builder supplied by OkHttpConnections, so the settings added below belong
        // only to this client.
        val okBuilder = okHttpConnections.getSharedOkHttpClientNewBuilder()
        // A network interceptor runs once per actual network request, after OkHttp has handled
        // retries and redirects.
        okBuilder.addNetworkInterceptor(EinsteinInterceptor(application))
        // An application interceptor runs once per call, before the network layer.
        okBuilder.addInterceptor(accessTokenInterceptor)
        // OkHttp asks the authenticator for a new request when a response demands authentication,
        // such as a 401.
        okBuilder.authenticator(accessTokenAuthenticator)
        return okBuilder.build()
    }


    /** Provide Retrofit object. */
    @Provides
    @Named("DevicesV2")
    fun provideRetrofit(
        okHttpConnections: OkHttpConnections,
        @Named("Oauth") gson: Gson,
        @Named("DevicesV2") okHttpClient: OkHttpClient,
        oauthConfigProvider: OauthConfigProvider
    ): Retrofit {
        // Retrofit callbacks are delivered on the executor from OkHttpConnections, and bodies are
        // converted with the Gson named "Oauth".
        return Retrofit.Builder()
            .baseUrl(oauthConfigProvider.einsteinURL)
            .callbackExecutor(okHttpConnections.callbackExecutor)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

}
