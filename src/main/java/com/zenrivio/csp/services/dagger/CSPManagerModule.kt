/*
 * Binds ExternalDataProvider to a new ExternalDataProviderImpl built from the graph's
 * AppStateManager and ConfigManager. The binding is unscoped, so each injection gets its own
 * instance.
 */
package com.zenrivio.csp.services.dagger

import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.csp.data.ExternalDataProvider
import com.zenrivio.csp.data.ExternalDataProviderImpl
import dagger.Module
import dagger.Provides

@Module
class CSPManagerModule {

    @Provides
    fun provideExternalDataProvider(
        appStateManager: AppStateManager,
        configManager: ConfigManager
    ): ExternalDataProvider {
        return ExternalDataProviderImpl(appStateManager, configManager)
    }

}
