package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.zenrivio.android.debug.McLog

/** Carries a phone number the earlier version stored into this one: it counts as added. Completes at once. */
class PhoneNumberVerificationChain : BaseChain() {
    companion object {
        const val NAME = "OnBoarding.PhoneNumberVerification"
    }

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        val appStateManager = customContext?.appStateManager
        val hasNumber = !appStateManager?.getPhoneNumber().isNullOrEmpty()
        McLog.d(tag, "executeTask phone number stored:$hasNumber")
        if (hasNumber) appStateManager?.setPhoneNumberAdded(true)
        mChainContext.chainOutput.outputMap[NAME] = hasNumber
        notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
