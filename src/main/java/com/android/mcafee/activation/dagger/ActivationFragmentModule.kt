package com.android.mcafee.activation.dagger

import com.android.mcafee.activation.onboarding.b.OnBoardingFlowFragment
import com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment
import com.android.mcafee.activation.postregistration.PostRegistrationSetUpFragment
import com.android.mcafee.activation.registration.BiometricLoginFragment
import com.android.mcafee.activation.registration.BiometricSetUpFragment
import com.android.mcafee.activation.registration.north_star.ui.NorthStarOnBoardingCreateAccountAuth0Fragment
import com.android.mcafee.activation.subscription.SubscriptionDeConflictFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The activation screens dagger.android injects. */
@Module
abstract class ActivationFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeBiometricLoginFragment(): BiometricLoginFragment

    @ContributesAndroidInjector
    abstract fun contributeBiometricSetUpFragment(): BiometricSetUpFragment

    @ContributesAndroidInjector
    abstract fun contributeOnBoardingWelcomeSignInFragment(): OnBoardingWelcomeSignInFragment

    @ContributesAndroidInjector
    abstract fun contributeOnBoardingFlowFragment(): OnBoardingFlowFragment

    @ContributesAndroidInjector
    abstract fun contributePostRegistrationSetUpFragment(): PostRegistrationSetUpFragment

    @ContributesAndroidInjector
    abstract fun contributeSubscriptionDeConflictFragment(): SubscriptionDeConflictFragment

    @ContributesAndroidInjector
    abstract fun contributeNorthStarOnBoardingCreateAccountAuth0Fragment(): NorthStarOnBoardingCreateAccountAuth0Fragment
}
