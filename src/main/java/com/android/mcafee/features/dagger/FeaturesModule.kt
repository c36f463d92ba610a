package com.android.mcafee.features.dagger

import com.android.mcafee.catalog.CatalogPlanDeltaBuilder
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.Flow
import com.android.mcafee.features.featuremanager.anonymousflowfeaturemanager.AnonymousFlowFeatureManagerImpl
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FeaturesModule {
    /** The features come from the stored plan definition, in every flow. */
    @Provides
    @Singleton
    fun getFeatureManager(
        appStateManager: AppStateManager, ledgerManager: LedgerManager, userInfoProvider: UserInfoProvider,
        productSettings: ProductSettings, subscription: Subscription, catalogPlanDeltaBuilder: CatalogPlanDeltaBuilder
    ): FeatureManager {
        val manager = AnonymousFlowFeatureManagerImpl(appStateManager, ledgerManager, userInfoProvider,
            productSettings, subscription, catalogPlanDeltaBuilder)
        return FeatureManager(mapOf(Flow.ANONYMOUS to manager, Flow.AUTH to manager), ledgerManager)
    }
}
