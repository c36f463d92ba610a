package com.android.mcafee.activation.dagger

import android.app.Application
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.google.gson.Gson
import com.zenrivio.oauth.authenticator.AccessTokenAuthenticator
import com.zenrivio.oauth.interceptor.AccessTokenInterceptor
import com.zenrivio.oauth.interceptor.EinsteinInterceptor
import com.zenrivio.oauth.interceptor.IncorrectDateTimeInterceptor
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Einstein backend: calls carry the access token (renewed on 401) and the Einstein headers. */
@Module
class EinsteinRetrofitModule {
    @Provides
    internal fun provideEinsteinBuilder(application: Application, okHttpConnections: OkHttpConnections,
                                        accessTokenInterceptor: AccessTokenInterceptor,
                                        @Named("IncorrectDateTime") incorrectDateTimeInterceptor: IncorrectDateTimeInterceptor,
                                        authenticator: AccessTokenAuthenticator): OkHttpClient.Builder =
        okHttpConnections.getSharedOkHttpClientNewBuilder()
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(incorrectDateTimeInterceptor)
            .addNetworkInterceptor(EinsteinInterceptor(application))
            .authenticator(authenticator)

    @ActivationScope
    @Named("Einstein")
    @Provides
    fun provideEinsteinOkhttpClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

    @ActivationScope
    @Named("Einstein")
    @Provides
    fun provideEinsteinRetrofit(okHttpConnections: OkHttpConnections, gson: Gson, @Named("Einstein") okHttpClient: OkHttpClient,
                                oauthConfigProvider: OauthConfigProvider): Retrofit =
        Retrofit.Builder().baseUrl(oauthConfigProvider.einsteinURL)
            .callbackExecutor(okHttpConnections.getCallbackExecutor())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient).build()
}
