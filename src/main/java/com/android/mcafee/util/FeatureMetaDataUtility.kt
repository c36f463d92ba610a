package com.android.mcafee.util

import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager

/** Reads what the features' metadata says beyond on and off. */
object FeatureMetaDataUtility {
    /** Credit monitoring covers the three credit bureaus: the feature is enabled and its limit is 3. */
    fun is3BCreditMonitoringEnabled(appStateManager: AppStateManager, featureManager: FeatureManager): Boolean =
        !appStateManager.isChildFlow() && featureManager.isFeatureEnabled(Feature.CREDIT_MONITORING).first == true &&
            featureManager.getLimit(Feature.CREDIT_MONITORING) == "3"
}
