package com.zenrivio.oauth.cloudservice.authtoken.dagger

import com.zenrivio.oauth.cloudservice.authtoken.AuthTokenService
import com.zenrivio.oauth.cloudservice.authtoken.AuthTokenServiceImpl
import com.zenrivio.oauth.tokenproviders.AccessTokenProvider
import dagger.Module
import dagger.Provides

@Module
class AuthTokenServiceModule {
    @Provides
    fun getAuthTokenService(accessTokenProvider: AccessTokenProvider): AuthTokenService = AuthTokenServiceImpl(accessTokenProvider)
}
