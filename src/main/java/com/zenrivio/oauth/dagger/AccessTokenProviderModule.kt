package com.zenrivio.oauth.dagger

import com.zenrivio.oauth.tokenproviders.AccessTokenFactory
import com.zenrivio.oauth.tokenproviders.AccessTokenProvider
import dagger.Module
import dagger.Provides

@Module
class AccessTokenProviderModule {
    /** Unscoped: each injection gets the provider for the current sign-in state. */
    @Provides
    fun getAccessTokenProvider(factory: AccessTokenFactory): AccessTokenProvider = factory.accessTokenProvider
}
