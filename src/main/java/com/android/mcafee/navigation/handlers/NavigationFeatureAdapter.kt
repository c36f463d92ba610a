package com.android.mcafee.navigation.handlers

import com.android.mcafee.features.Feature

/** Opens a feature's screen, or the purchase/activation flow when the feature is not unlocked. */
interface NavigationFeatureAdapter {
    val feature: Feature

    fun navigate(): NavigationStatus
}
