/*
 * Dagger module that builds the ExternalDataProvider by handing five injected managers and
 * providers to ExternalDataProviderImpl, so consumers depend only on the interface type.
 */
package com.android.mcafee.activation.providers.dagger

import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.activation.dagger.ActivationScope
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.providers.ExternalDataProviderImpl
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides

@StabilityInferred(parameters = 0)
@Module
class ExternalDataProviderModule {
    /**
     * ActivationScope makes Dagger reuse one instance for the lifetime of that scope, rather than
     * building a new implementation each time an ExternalDataProvider is injected.
     */
    @ActivationScope
    @Provides
    fun getExternalDataProvider(
        userInfoProvider: UserInfoProvider,
        appStateManager: AppStateManager,
        configManager: ConfigManager,
        ledgerManager: LedgerManager, mAppLocalStateManager: AppLocalStateManager
    ): ExternalDataProvider {
        return ExternalDataProviderImpl(
            userInfoProvider, appStateManager,
            configManager, ledgerManager, mAppLocalStateManager
        )
    }

}
