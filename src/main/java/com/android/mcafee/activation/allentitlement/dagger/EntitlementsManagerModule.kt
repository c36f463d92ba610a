package com.android.mcafee.activation.allentitlement.dagger

import android.app.Application
import com.android.mcafee.activation.allentitlement.EntitlementManager
import com.android.mcafee.activation.allentitlement.EntitlementManagerImpl
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.dagger.ActivationScope
import com.android.mcafee.features.FeatureManager
import dagger.Module
import dagger.Provides

@Module
class EntitlementsManagerModule {
    @ActivationScope
    @Provides
    fun getEntitlementManager(application: Application, api: SyncApi, featureManager: FeatureManager): EntitlementManager =
        EntitlementManagerImpl(application, api, featureManager)
}
