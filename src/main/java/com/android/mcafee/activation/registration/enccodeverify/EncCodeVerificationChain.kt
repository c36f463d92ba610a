package com.android.mcafee.activation.registration.enccodeverify

import android.os.Message
import com.android.mcafee.activation.auth0subscription.event.EncodedActCodeDecodeEvent
import com.android.mcafee.activation.registration.RegistrationChainHelper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper

/** Decodes an encoded activation code; its reference id goes to the chain output as "act_code_ref_id". */
class EncCodeVerificationChain(private val enccode: String?) : ChainableTaskWithLooper() {

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        if (enccode.isNullOrEmpty()) notifyChainCompleted(null) else EncodedActCodeDecodeEvent(enccode).publish()
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        if (aMessage.what != ENC_CODE_MESSAGE_RECEIVED) return
        if (aMessage.arg1 == RegistrationChainHelper.SUCCESS) {
            mChainContext.chainOutput.outputMap["act_code_ref_id"] = aMessage.data.getString("act_code_ref_id", "")
            notifyChainCompleted(null)
        } else {
            notifyChainCompleted(ChainError(aMessage.data.getString("code", ""), aMessage.data.getString("message", "")))
        }
    }

    companion object {
        const val NAME = "EncCodeVerificationChain"
        const val ENC_CODE_MESSAGE_RECEIVED = 1021
    }
}
