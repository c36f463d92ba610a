package com.zenrivio.oauth.dagger

import com.zenrivio.oauth.TokenManager
import com.zenrivio.oauth.TokenManagerImpl
import dagger.Module
import dagger.Provides

@Module
class TokenManagerModule {
    @OauthScope
    @Provides
    fun getTokenManager(tokenManager: TokenManagerImpl): TokenManager = tokenManager
}
