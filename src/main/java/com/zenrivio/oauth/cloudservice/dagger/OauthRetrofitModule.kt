package com.zenrivio.oauth.cloudservice.dagger

import android.app.Application
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.interceptor.EinsteinInterceptor
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** "Oauth": token calls, no token of their own. "OauthWithToken": calls that carry the access token. */
@Module
class OauthRetrofitModule {
    @Named("Oauth")
    @Provides
    fun provideGson(): Gson = GsonBuilder().create()

    @Named("Oauth")
    @Provides
    fun provideRetrofit(application: Application, okHttpConnections: OkHttpConnections, @Named("Oauth") gson: Gson,
                        oauthConfigProvider: OauthConfigProvider): Retrofit =
        Retrofit.Builder().baseUrl(oauthConfigProvider.einsteinURL)
            .callbackExecutor(okHttpConnections.getCallbackExecutor())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpConnections.getSharedOkHttpClientNewBuilder()
                .addNetworkInterceptor(EinsteinInterceptor(application)).build())
            .build()

    @Named("OauthWithToken")
    @Provides
    internal fun provideRetrofitWithToken(application: Application, okHttpConnections: OkHttpConnections,
                                          @Named("Oauth") gson: Gson, oauthConfigProvider: OauthConfigProvider,
                                          accessTokenInterceptor: AccessTokenInterceptor,
                                          authenticator: AccessTokenAuthenticator): Retrofit =
        Retrofit.Builder().baseUrl(oauthConfigProvider.einsteinURL)
            .callbackExecutor(okHttpConnections.getCallbackExecutor())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpConnections.getSharedOkHttpClientNewBuilder()
                .addInterceptor(accessTokenInterceptor)
                .addNetworkInterceptor(EinsteinInterceptor(application))
                .authenticator(authenticator).build())
            .build()
}
