package com.android.mcafee.entitlement.dagger

import com.android.mcafee.entitlement.EntitledFeatures
import com.android.mcafee.features.FeatureManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class EntitlementModule {
    @Provides
    @Singleton
    fun getEntitledFeatures(featureManager: FeatureManager): EntitledFeatures = EntitledFeatures(featureManager)
}
