package com.zenrivio.oauth.providers.dagger

import com.android.mcafee.providers.ConfigManager
import com.zenrivio.oauth.providers.OauthConfigProvider
import com.zenrivio.oauth.providers.OauthConfigProviderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class OauthConfigProviderModule {
    @Singleton
    @Provides
    fun getOauthConfigProvider(configManager: ConfigManager): OauthConfigProvider = OauthConfigProviderImpl(configManager)
}
