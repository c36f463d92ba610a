package com.android.mcafee.activation.dagger

import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.plugincsp.security.GetCSPTokensProvider
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenrivio.oauth.interceptor.IncorrectDateTimeInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient

@Module
class RetrofitModule {
    @ActivationScope
    @Provides
    @JvmName("provideGson\$d3_activation_release")
    internal fun provideGson(): Gson = GsonBuilder().create()

    @Named("IncorrectDateTime")
    @Provides
    @JvmName("provideIncorrectDateTimeInterceptor")
    internal fun provideIncorrectDateTimeInterceptor(appStateManager: AppStateManager,
                                                     getCSPTokensProvider: GetCSPTokensProvider): IncorrectDateTimeInterceptor =
        IncorrectDateTimeInterceptor(appStateManager, getCSPTokensProvider)

    /** The shared client, without tokens. */
    @ActivationScope
    @Provides
    @JvmName("provideOkhttpClient\$d3_activation_release")
    internal fun provideOkhttpClient(okHttpConnections: OkHttpConnections): OkHttpClient =
        okHttpConnections.getSharedOkHttpClientNewBuilder().build()

    /** A client built from the Einstein builder (tokens and Einstein headers). */
    @Named("SMT")
    @Provides
    @JvmName("provideSMTOkhttpClient\$d3_activation_release")
    internal fun provideSMTOkhttpClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()
}
