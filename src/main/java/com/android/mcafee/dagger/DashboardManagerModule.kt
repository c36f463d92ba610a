/*
 * Wires dashboard card management into Dagger. A named background executor feeds a
 * DashboardCardPolicy, and the singleton DashboardCardManagerImpl is built from a DashboardContext
 * that bundles the application, its resources, the singleton card-state storage, that policy and
 * the other injected managers. The executor and policy providers carry no scope, so Dagger runs
 * them on every request. The manager, being a singleton, holds one policy and executor for the
 * life of the component.
 */
package com.android.mcafee.dagger

import android.app.Application
import com.android.mcafee.dashboard.DashboardCardManager
import com.android.mcafee.dashboard.DashboardCardManagerImpl
import com.android.mcafee.dashboard.DashboardCardPolicy
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.storage.DashboardCardStateStorage
import com.android.mcafee.dashboard.storage.impl.DashboardCardStateStorageImpl
import com.android.mcafee.entitlement.EntitledFeatures
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.zenrivio.android.concurrent.BackgroundWorker
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Named
import javax.inject.Singleton

@Module
class DashboardManagerModule {

    @Provides
    @Named("DashboardExecutor")
    fun getDashboardCardExecutor() : Executor {
        // Runs on every request for the "DashboardExecutor" qualifier, so each injection point
        // gets a newly created executor rather than a shared one.
        return BackgroundWorker.newPrivateExecutor( 15, "Dashboard.executor")
    }

    @Provides
    fun getDashboardCardPolicy(@Named("DashboardExecutor") dashboardExecutor: Executor): DashboardCardPolicy {
        return DashboardCardPolicy( dashboardExecutor)
    }

    @Provides
    @Singleton
    fun getDashboardCardStateStorage(
        application: Application
    ): DashboardCardStateStorage {
        return DashboardCardStateStorageImpl(application)
    }

    @Provides
    @Singleton
    fun getDashboardManager(
        application: Application,
        featureManager: FeatureManager,
        subscription: Subscription,
        productSettings: ProductSettings,
        dashboardCardStateStorage: DashboardCardStateStorage,
        appStateManager: AppStateManager,
        appLocalStateManager: AppLocalStateManager,
        dashboardCardPolicy: DashboardCardPolicy,
        entitledFeatures: EntitledFeatures,
        ledgerManager: LedgerManager,
        configManager: ConfigManager,
        splitConfigManager: SplitConfigManager
    ): DashboardCardManager {
        val resources = application.resources
        // Arguments are positional, so their order must follow DashboardContext's parameter order.
        // The resources are read from the application once, when the singleton manager is built.
        val context = DashboardContext(
            application, resources, featureManager, subscription, productSettings,
            dashboardCardStateStorage, appStateManager, appLocalStateManager,
            dashboardCardPolicy, entitledFeatures, ledgerManager,
            configManager, splitConfigManager
        )

        return DashboardCardManagerImpl(context)
    }
}
