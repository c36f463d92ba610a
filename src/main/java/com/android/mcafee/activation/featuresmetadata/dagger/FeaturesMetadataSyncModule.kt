package com.android.mcafee.activation.featuresmetadata.dagger

import dagger.Module

/** The features-metadata sync uses the SyncApi of SubscriptionManagerModule and the graph's FeatureManager. */
@Module
class FeaturesMetadataSyncModule
