/*
 * Verifies an activation code as one asynchronous step of a task chain. executeTask picks the code
 * to check: an act_code_ref_id already in the chain output wins over the constructor's actCode.
 * verifyCode checks the code's format and then publishes a VerifyActivationCodeEvent. The outcome
 * arrives later as a looper message with what 2011. handleVerifyResult turns that message into
 * chain output and a completion call, and verifiedCode carries the published code between the two
 * steps.
 */
package com.android.mcafee.activation.registration.verifyactcode

import android.os.Message

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.activation.auth0subscription.event.VerifyActivationCodeEvent
import com.android.mcafee.chain.ChainContextInternal
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper
import com.zenrivio.android.debug.McLog

@StabilityInferred(parameters = 0)
class ActCodeVerificationChain(private val actCode: String?) : ChainableTaskWithLooper() {

    /**
     * Set only when a code passes the format check and is published, so the success branch writes
     * output only for a code this task sent.
     */
    private var verifiedCode: String? = null

    override fun getName(): String = NAME
    override fun getTotalRetry(): Int = 0

    override fun handleReceivedMessage(aMessage: Message) {
        val messageId = aMessage.what
        when (messageId) {
            VERIFY_ACT_CODE_MESSAGE_RECEIVED -> {
                handleVerifyResult(aMessage)
            }
        }
    }

    private fun verifyCode(code: String, from: String) {
        if (ActivationUtils.isActivationCodeValidRegex(code)) {
            McLog.d(NAME, "executing $from flow")
            verifiedCode = code
            VerifyActivationCodeEvent(code).publish()
        } else {
            // A malformed code ends the chain at once with error code 422 and the code as message;
            // nothing is published, so no result message follows.
            val error = ChainError("422", code)
            notifyChainCompleted(error)
        }
    }

    private fun handleVerifyResult(aMessage: Message) {
        val error: ChainError?
        // arg1: 0 = verification succeeded, 1 = verification failed; anything else is ignored
        when (aMessage.arg1) {
            0 -> {
                verifiedCode?.let { mChainContext.chainOutput.outputMap[CODE] = it }
                error = null
            }
            1 -> {
                val failureSegment = aMessage.data
                // A missing bundle or key yields an empty string, so the error always has non-null
                // code and message.
                val errorCode = failureSegment?.getString(CODE, "") ?: ""
                val errorMessage = failureSegment?.getString(MESSAGE, "") ?: ""
                error = ChainError(errorCode, errorMessage)
            }
            else -> return
        }
        // Stores true for arg1 1 and false for arg1 0, written before notifyChainCompleted.
        mChainContext.chainOutput.outputMap["CreateSubscriptionChain"] = error != null
        notifyChainCompleted(error)
    }

    override fun executeTask(retryCount: Int): ChainError? {
        val actCodRefId = mChainContext.chainOutput.getString("act_code_ref_id")
        McLog.d(NAME, "actCodRefId received: $actCodRefId")
        when{
            actCodRefId != null -> verifyCode(actCodRefId, "actCodRefId")
            actCode != null -> verifyCode(actCode, "code")
            else -> {
                McLog.d(NAME, "not executed actCodRefId/code flow")
                notifyChainCompleted(null)
            }
        }
        // Null in every branch; the real result goes through notifyChainCompleted, immediately or
        // when the message arrives.
        return null
    }

    @VisibleForTesting
    fun setChainContextForTesting(chainContext: ChainContextInternal) {
        mChainContext = chainContext
    }

    companion object {
        const val NAME = "ActCodeVerificationChain"
        const val VERIFY_ACT_CODE_MESSAGE_RECEIVED = 2011
        const val CODE = "code"
        const val MESSAGE = "message"
    }
}
