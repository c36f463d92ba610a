package com.android.mcafee.ledger.common

import com.android.mcafee.ledger.LedgerManager

object LedgerStates {
    object OnBoarding {
        /** EULA accepted, initialized, signed in (or onboarded anonymously) and set up after registration. */
        fun isOnboarded(ledgerManager: LedgerManager): Boolean =
            ledgerManager.isStatePresent("eula_accepted") &&
                ledgerManager.isStatePresent("initialize_successful") &&
                (ledgerManager.isStatePresent("user_authenticated") ||
                    ledgerManager.isStatePresent("anonymous_onboarding_completed")) &&
                ledgerManager.isStatePresent("post_registration_setup_completed")
    }
}
