package com.zenrivio.oauth.cloudservice.clientcredentialstoken.dagger

import android.app.Application
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenApi
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenService
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenServiceImpl
import com.zenrivio.oauth.dagger.OauthScope
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ClientCredentialTokenServiceModule {
    @Provides
    fun getClientCredentialTokenApi(@Named("Oauth") retrofit: Retrofit): ClientCredentialTokenApi =
        retrofit.create(ClientCredentialTokenApi::class.java)

    @OauthScope
    @Provides
    fun getClientCredentialTokenService(application: Application, api: ClientCredentialTokenApi,
                                        appStateManager: AppStateManager): ClientCredentialTokenService =
        ClientCredentialTokenServiceImpl(application, api, appStateManager)
}
