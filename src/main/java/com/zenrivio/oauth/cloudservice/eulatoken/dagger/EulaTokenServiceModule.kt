package com.zenrivio.oauth.cloudservice.eulatoken.dagger

import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenApi
import com.zenrivio.oauth.providers.OauthConfigProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The token api the EULA token is fetched with: plain client, no access token of its own. */
@Module
class EulaTokenServiceModule {
    @Named("EulaToken")
    @Provides
    fun getEulaTokenApi(okHttpConnections: OkHttpConnections, oauthConfigProvider: OauthConfigProvider): ClientCredentialTokenApi =
        Retrofit.Builder().baseUrl(oauthConfigProvider.einsteinURL)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(okHttpConnections.getSharedOkHttpClientNewBuilder().build())
            .build().create(ClientCredentialTokenApi::class.java)
}
