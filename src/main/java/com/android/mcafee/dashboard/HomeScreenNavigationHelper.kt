package com.android.mcafee.dashboard

import android.app.Application
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

/**
 * Where "home" is: the dashboard (with the intent as its custom_destination) and the settings tab.
 * Built from the app state manager, or from the application (then injected).
 */
class HomeScreenNavigationHelper {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    constructor(appStateManager: AppStateManager) {
        mAppStateManager = appStateManager
    }

    constructor(application: Application) {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    /** The anonymous (north-star) onboarding, where the user has no account yet. */
    val isAnonymousFlow: Boolean
        get() = mAppStateManager.northStarSplitTreatment == "on"

    val settingsUri: Uri
        get() = NavigationUri.URI_SETTINGS_EXT1.getUri(SETTINGS_TRIGGER)

    fun getHomeScreenUri(screenIntent: String): Uri = NavigationUri.URI_DASHBOARD_EXT1.getUri(screenIntent)

    fun navigateToHomeScreen(navController: NavController, screenIntent: String, navOptions: NavOptions? = null) {
        navController.navigate(getHomeScreenUri(screenIntent), navOptions)
    }

    fun navigateToSettingScreen(navController: NavController) {
        navController.navigate(settingsUri)
    }

    companion object {
        private const val SETTINGS_TRIGGER = "DEFAULT"
    }
}
