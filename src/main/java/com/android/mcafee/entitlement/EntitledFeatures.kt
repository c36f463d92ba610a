package com.android.mcafee.entitlement

import com.android.mcafee.features.FeatureManager

/** The features the user is entitled to, as the feature manager answers them. */
class EntitledFeatures(val featureManager: FeatureManager)
