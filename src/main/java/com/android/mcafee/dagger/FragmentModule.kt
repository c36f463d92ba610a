/*
 * Registers, through dagger.android, an Android injector for each listed fragment type so these
 * fragments can have their @Inject members filled from the enclosing component. Each
 * @ContributesAndroidInjector method makes Dagger generate a subcomponent for the returned type
 * and bind its factory into the injector map keyed by that class. Only the return type matters,
 * and the abstract methods are never called. None of them names extra modules, so every generated
 * subcomponent sees just the bindings of its parent.
 */
package com.android.mcafee.dagger

import com.android.mcafee.activation.onboarding.WhatsNewFragment
import com.android.mcafee.ui.app_rating.AppRatingDialogFragment
import com.android.mcafee.ui.app_rating.AppRatingReviewDialogFragment
import com.android.mcafee.ui.dashboard.ChildAppDashboardFragment
import com.android.mcafee.ui.dashboard.services.ServicesFragment
import com.android.mcafee.ui.dashboard.settings.AboutUsFragment
import com.android.mcafee.ui.dashboard.settings.SettingsFragment
import com.android.mcafee.ui.dashboard.settings.TroubleshootFragment
import com.android.mcafee.ui.dashboard.settings.feedback.fragment.FeedbackFragment
import com.android.mcafee.ui.dashboard.settings.feedback.fragment.FeedbackNegativeConfirmationFragment
import com.android.mcafee.ui.dashboard.settings.myNotifications.fragments.MyNotificationsFragment
import com.android.mcafee.ui.dashboard.settings.support.SupportFragment
import com.android.mcafee.ui.dashboard.subscription.TrialExpiredFragment
import com.android.mcafee.ui.error.ErrorSupportFragment
import com.android.mcafee.ui.framework.EULAFragment
import com.android.mcafee.ui.framework.PostEulaServicesFragment
import com.android.mcafee.ui.framework.SplashFragment
import com.android.mcafee.ui.new_features.ExploreNewFeaturesFragment
import com.android.mcafee.ui.nointernet.fragment.NoInternetFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {
    /**
     * Empty parentheses here and bare annotations elsewhere behave the same: no modules and no
     * scopes are attached to the generated subcomponent.
     */
    @ContributesAndroidInjector()
    abstract fun contributeSplashFragment(): SplashFragment

    @ContributesAndroidInjector()
    abstract fun contributeWhatsNewFragment(): WhatsNewFragment

    @ContributesAndroidInjector()
    abstract fun contributeEULAFragment(): EULAFragment

    @ContributesAndroidInjector()
    abstract fun contributeExploreNewFeaturesFragment(): ExploreNewFeaturesFragment

    @ContributesAndroidInjector
    abstract fun contributePostEulaServicesFragment(): PostEulaServicesFragment

    @ContributesAndroidInjector
    abstract fun contributeSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeMyNotificationsFragment(): MyNotificationsFragment

    @ContributesAndroidInjector
    abstract fun contributeSupportFragment(): SupportFragment

    @ContributesAndroidInjector
    abstract fun contributeFeedbackFragment(): FeedbackFragment

    @ContributesAndroidInjector
    abstract fun contributeFeedbackNegativeConfirmationFragment(): FeedbackNegativeConfirmationFragment

    @ContributesAndroidInjector
    abstract fun contributeAboutUsFragment(): AboutUsFragment

    @ContributesAndroidInjector
    abstract fun contributeTroubleshootFragment(): TroubleshootFragment

    @ContributesAndroidInjector
    abstract fun contributeServicesFragment(): ServicesFragment

    /**
     * Names without the contribute prefix, like this one, work the same way, since Dagger ignores
     * the method name when building the injector map.
     */
    @ContributesAndroidInjector()
    abstract fun appRatingDialogFragment(): AppRatingDialogFragment

    @ContributesAndroidInjector()
    abstract fun appRatingReviewDialogFragment(): AppRatingReviewDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeChildAppDashboardFragment(): ChildAppDashboardFragment

    @ContributesAndroidInjector
    abstract fun contributeErrorSupportFragment(): ErrorSupportFragment

    @ContributesAndroidInjector
    abstract fun contributeNoInternetFragment(): NoInternetFragment

    /**
     * A fragment that asks dagger.android for injection without its own entry in this module finds
     * no injector factory, and the injection call throws, so each new injectable fragment needs a
     * method here.
     */
    @ContributesAndroidInjector
    abstract fun contributeTrialExpiredFragment(): TrialExpiredFragment
}
