package com.android.mcafee.activation.onboarding.utils

import com.android.mcafee.storage.AppStateManager

/** Which onboarding flow the user is in, from the app state. */
object NavigationStateHelper {
    /** The user came with a key card: its activation code is stored. */
    fun isKeyGuardFlow(appStateManager: AppStateManager): Boolean =
        appStateManager.getKeyCardActivationCode().isNotEmpty()

    fun isPhoneNumberVerificationFlow(appStateManager: AppStateManager): Boolean =
        appStateManager.isPhoneNumberVerificationFlow()

    fun isChildFlow(appStateManager: AppStateManager): Boolean = appStateManager.isChildFlow()
}
