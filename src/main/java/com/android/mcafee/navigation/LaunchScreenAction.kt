package com.android.mcafee.navigation

import android.app.Application
import androidx.navigation.NavOptions
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.zenrivio.android.debug.McLog

/**
 * Opens the screen a Launch... event names (bound in the mapping files) through the navigation
 * launch broadcast. A relaunched splash clears the back stack.
 */
class LaunchScreenAction(application: Application, event: Event) : AndroidActionASync(application, event) {

    override fun run() {
        super.run()
        val uri = SCREENS[event.javaClass.simpleName]
        if (uri == null) {
            McLog.w(TAG, "No screen for ${event.javaClass.name}")
            return
        }
        val navOptions = if (uri == NavigationUri.URI_LAUNCH_SPLASH_SCREEN.uri) {
            NavOptions.Builder().setPopUpTo(com.android.mcafee.ui.framework.R.id.nav_graph, true).build()
        } else null
        application.sendBroadcast(NavigationHelper.getIntent(application, uri, navOptions))
    }

    companion object {
        private const val TAG = "LaunchScreenAction"
        /** The welcome screen reads the trigger that opened it. */
        private val WELCOME_FROM_ONBOARDING = NavigationUri.URI_ONBOARD_WELCOME_SIGNIN.getUri("onboarding")
        private val SCREENS = mapOf(
            "EventLaunchEULA" to NavigationUri.URI_EULA_SCREEN.uri,
            "LaunchWhatsNew" to NavigationUri.WHATS_NEW_SCREEN.uri,
            "LaunchOnboardingEducationEvent" to NavigationUri.URI_ONBOARD_EDUCATION.uri,
            "LaunchOnboardingWelcomeEvent" to WELCOME_FROM_ONBOARDING,
            // After the quick tour or What's new: the welcome, where a subscription code is redeemed or the user signs in.
            "LaunchOnBoardingSubscriptionIntro" to WELCOME_FROM_ONBOARDING,
            "LaunchOnboardingPostRegistrationSetUpEvent" to NavigationUri.URI_ONBOARD_POST_REGISTRATION_SETUP.uri,
            "LaunchVSMLandingEvent" to NavigationUri.URI_VSM_INAPP_LANDING_SCREEN.uri,
            "LaunchDWSEducationEvent" to NavigationUri.URI_DWS_FEATURE_INTRO.uri,
            "LaunchSplashScreenEvent" to NavigationUri.URI_LAUNCH_SPLASH_SCREEN.uri,
            // A positive moment the product settings allow: the rate-the-app prompt.
            "EventShowAppRatingFeedbackScreen" to NavigationUri.APP_RATING_SCREEN.uri
        )
    }
}
