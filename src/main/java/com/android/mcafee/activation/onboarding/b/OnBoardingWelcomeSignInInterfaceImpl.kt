/*
 * Callbacks that the Compose welcome screen calls for its two buttons.
 */
package com.android.mcafee.activation.onboarding.b

interface OnBoardingWelcomeSignInInterfaceImpl {
    fun onSignInClick()
    fun redeemSubscriptionCodeClick()
}
