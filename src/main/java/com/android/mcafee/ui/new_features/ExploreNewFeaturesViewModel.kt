package com.android.mcafee.ui.new_features

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

/** The "explore new features" screen: which sections show, and remembering it was seen. */
class ExploreNewFeaturesViewModel @Inject constructor(
    application: Application,
    private val mAppStateManager: AppStateManager,
    private val mFeatureManager: FeatureManager
) : AndroidViewModel(application) {

    fun isDataMigrationFlow(): Boolean = mAppStateManager.isDataMigrationFlow

    /** True when every one of [features] is enabled. */
    fun isFeaturesEnabled(features: List<Feature>): Boolean =
        features.all { mFeatureManager.isFeatureEnabledExt(it).first }

    fun setExploreNewFeaturesSeen(seen: Boolean) {
        mAppStateManager.setExploreNewFeaturesSeen(seen)
    }

    fun setShouldShowWhatsNewCard(show: Boolean) {
        mAppStateManager.setShouldShowWhatsNewCard(show)
    }
}
