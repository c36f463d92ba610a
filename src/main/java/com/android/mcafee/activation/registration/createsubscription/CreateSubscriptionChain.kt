package com.android.mcafee.activation.registration.createsubscription

import android.os.Message
import com.android.mcafee.activation.auth0subscription.event.CreateSubscriptionEvent
import com.android.mcafee.activation.registration.RegistrationChainHelper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper

/** Creates the trial subscription when the entitlement strategy says "register-trial"; else passes. */
class CreateSubscriptionChain : ChainableTaskWithLooper() {

    override fun getName(): String = NAME

    override fun getTotalRetry(): Int = RegistrationChainHelper.API_RETRY_COUNT

    override fun executeTask(retryCount: Int): ChainError? {
        if ("register-trial".equals(mChainContext.chainOutput.getString("strategy"), true)) CreateSubscriptionEvent().publish()
        else notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        if (aMessage.what != CREATE_SUBSCRIPTION_MESSAGE_RECEIVED) return
        notifyChainCompleted(if (aMessage.arg1 == RegistrationChainHelper.SUCCESS) null
        else ChainError(aMessage.data.getString("code", ""), aMessage.data.getString("message", "")))
    }

    companion object {
        const val NAME = "CreateSubscriptionChain"
        const val CREATE_SUBSCRIPTION_MESSAGE_RECEIVED = 1022
    }
}
