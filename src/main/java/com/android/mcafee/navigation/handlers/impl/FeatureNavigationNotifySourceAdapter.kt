package com.android.mcafee.navigation.handlers.impl

import androidx.navigation.NavController
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.features.Feature
import com.android.mcafee.navigation.handlers.NavigationStatus

/** Once the feature is unlocked, hands the navigation back to its source through [onNavigate]. */
class FeatureNavigationNotifySourceAdapter(
    feature: Feature,
    navController: NavController,
    override val navigationFragmentDeepLink: String,
    trigger: String = "",
    private val onNavigate: () -> Unit
) : BaseFeatureNavigationAdapter(feature, navController, trigger) {

    init {
        (navController.context.applicationContext as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    override fun triggerNavigation(): NavigationStatus {
        onNavigate()
        return NavigationStatus.OK
    }
}
