package com.zenrivio.oauth.cloudservice.eulatoken.dagger

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenApi
import com.zenrivio.oauth.cloudservice.eulatoken.EulaTokenService
import com.zenrivio.oauth.cloudservice.eulatoken.EulaTokenServiceImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class EulaTokenServiceImplModule {
    @Singleton
    @Provides
    fun getEulaTokenService(@Named("EulaToken") api: ClientCredentialTokenApi, appStateManager: AppStateManager): EulaTokenService =
        EulaTokenServiceImpl(api, appStateManager)
}
