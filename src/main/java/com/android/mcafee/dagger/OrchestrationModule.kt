/*
 * Provides one shared OrchestrationFactory per component, built from the application together with
 * the app-state, ledger, split-config and product-settings dependencies that Dagger resolves
 * elsewhere in the graph.
 */
package com.android.mcafee.dagger

import android.app.Application
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.orchestration.OrchestrationFactory
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class OrchestrationModule {

    @Provides
    @Singleton
    fun getOrchestrationFactory(application: Application, appStateManager: AppStateManager,
                                ledgerManager:LedgerManager, splitConfigManager: SplitConfigManager,
                                productSettings: ProductSettings
    ): OrchestrationFactory {
        // Arguments are positional, so their order must match OrchestrationFactory's constructor.
        return OrchestrationFactory(application, appStateManager, ledgerManager, splitConfigManager, productSettings)
    }

}
