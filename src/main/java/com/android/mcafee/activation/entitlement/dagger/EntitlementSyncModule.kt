package com.android.mcafee.activation.entitlement.dagger

import dagger.Module

/**
 * The entitlement sync actions need no binding of their own: they use the EntitlementManager of
 * EntitlementsManagerModule and the graph's FeatureManager.
 */
@Module
class EntitlementSyncModule
