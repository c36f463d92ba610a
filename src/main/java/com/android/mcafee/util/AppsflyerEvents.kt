/*
 * Holds a log tag and four string constants naming sign-in success events.
 */
package com.android.mcafee.util

class AppsflyerEvents {

    companion object {
        const val TAG = "AppsflyerEvents"

        const val SIGN_IN_SUCCESS_AUTH0 = "sign_in_success_auth0"
        const val SIGN_IN_SUCCESS_HOME_SCREEN = "sign_in_success_homescreen"
        const val SIGN_IN_SUCCESS_ONBOARDING = "sign_in_success_onboarding"
        const val SIGN_IN_SUCCESS_AUTH0_RESTORE_PURCHASE = "sign_in_success_auth0_restore_purchase"
    }

}
