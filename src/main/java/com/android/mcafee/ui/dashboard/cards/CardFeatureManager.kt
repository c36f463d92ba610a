package com.android.mcafee.ui.dashboard.cards

import com.android.mcafee.features.Feature

/** Which feature gates a dashboard card. */
interface CardFeatureManager {
    fun getCardFeature(id: String): Feature
}
