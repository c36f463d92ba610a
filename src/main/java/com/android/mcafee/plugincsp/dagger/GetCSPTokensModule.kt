/*
 * Dagger module that binds GetCSPTokensProvider to GetCSPTokensProviderImpl, built from the
 * injected AppStateManager.
 */
package com.android.mcafee.plugincsp.dagger

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider
import com.android.mcafee.plugincsp.security.GetCSPTokensProviderImpl
import com.android.mcafee.storage.AppStateManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GetCSPTokensModule {

    @Provides
    @Singleton
    fun provideCSPGetTokens(mAppStateManager: AppStateManager):
            GetCSPTokensProvider = GetCSPTokensProviderImpl(mAppStateManager)
}
