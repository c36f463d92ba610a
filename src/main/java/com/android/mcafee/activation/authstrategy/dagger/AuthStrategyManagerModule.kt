package com.android.mcafee.activation.authstrategy.dagger

import android.app.Application
import com.android.mcafee.activation.authstrategy.AuthStrategyManagerImpl
import com.android.mcafee.activation.authstrategy.cloudservice.AuthStrategyManager
import com.android.mcafee.activation.providers.ConfigProvider
import com.android.mcafee.network.okhttp.OkHttpConnections
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.oauth.auth0.AuthOManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient

@Module
class AuthStrategyManagerModule {
    @Provides
    fun getAuthStrategyManager(application: Application, okHttpConnections: OkHttpConnections,
                               @Named("Einstein") okHttpClient: OkHttpClient, configProvider: ConfigProvider,
                               authOManager: AuthOManager, appStateManager: AppStateManager): AuthStrategyManager =
        AuthStrategyManagerImpl(application, okHttpConnections, okHttpClient, configProvider, authOManager, appStateManager)
}
