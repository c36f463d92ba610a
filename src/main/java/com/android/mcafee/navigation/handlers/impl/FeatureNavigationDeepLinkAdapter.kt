package com.android.mcafee.navigation.handlers.impl

import android.net.Uri
import androidx.navigation.NavController
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.features.Feature
import com.android.mcafee.navigation.handlers.NavigationStatus

/** Opens the feature's screen by its deep link once the feature is unlocked. */
class FeatureNavigationDeepLinkAdapter(
    feature: Feature,
    navController: NavController,
    override val navigationFragmentDeepLink: String,
    trigger: String = ""
) : BaseFeatureNavigationAdapter(feature, navController, trigger) {

    init {
        (navController.context.applicationContext as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    override fun triggerNavigation(): NavigationStatus {
        mNanController.navigate(Uri.parse(navigationFragmentDeepLink))
        return NavigationStatus.OK
    }
}
