package com.android.mcafee.activation.onboarding.utils

import com.android.mcafee.activation.installreferrer.GAInstallReferrerParser
import com.android.mcafee.storage.AppStateManager

/** Which onboarding flow the user is in, read from the stored app state. */
object NavigationStateHelper {

    /**
     * The key card flow: the install came with an activation code (a non-organic install referrer
     * whose content carries "code"), or a key card code is already stored.
     */
    fun isKeyGuardFlow(appStateManager: AppStateManager): Boolean {
        if (appStateManager.getKeyCardActivationCode().isNotEmpty()) return true
        val referrer = appStateManager.getGaInstallReferrer()?.installReferrer
        if (referrer.isNullOrEmpty()) return false
        val parser = GAInstallReferrerParser(referrer)
        return !parser.isOrganicInstall() && !parser.utmContentMap["code"].isNullOrBlank()
    }

    fun isPhoneNumberVerificationFlow(appStateManager: AppStateManager): Boolean =
        appStateManager.isPhoneNumberVerificationFlow()

    fun isChildFlow(appStateManager: AppStateManager): Boolean = appStateManager.isChildFlow()
}
