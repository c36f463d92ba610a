/*
 * Runs one chain step that checks the chain output for the fake-to-real strategy. If it is set,
 * the step publishes a MoveFakeToRealEvent with the stored provision id and id token, then waits
 * on its looper for a reply message. The reply (what 1013) either writes new ids back into the
 * output or ends the chain with a ChainError built from the reply's code and message. Any other
 * strategy ends the chain at once with no error.
 */
package com.android.mcafee.activation.registration.faketoreal

import android.os.Bundle
import android.os.Message
import androidx.annotation.VisibleForTesting
import com.android.mcafee.activation.auth0subscription.event.MoveFakeToRealEvent
import com.android.mcafee.chain.ChainContextInternal
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper
import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.debug.McLog

class FakeToRealChain : ChainableTaskWithLooper() {

    private var provisionId: String? = null
    private var idToken: String? = null

    /**
     * Always returns null. On the fake-to-real path the chain is not completed here; only
     * onFakeToRealMessageReceived calls notifyChainCompleted, after the reply arrives.
     */
    override fun executeTask(retryCount: Int): ChainError? {
        var strategy = getMChainContext().chainOutput.getString("strategy")
        McLog.d(NAME,"strategy = $strategy")
        // The match ignores case, so "Fake-To-Real" also matches. A missing strategy (null) goes
        // to the else branch.
        if ("fake-to-real".equals(strategy, true)) {
            provisionId = getMChainContext().chainOutput.getString(PROVISION_ID)
            idToken = getMChainContext().chainOutput.getString(ID_TOKEN)
            McLog.d(NAME,"provisionId = $provisionId idToken present = ${idToken != null}")
            Command.publish(MoveFakeToRealEvent(provisionId,idToken))
        }else{
            notifyChainCompleted(null)
        }

        return null
    }

    override fun getName(): String {
        return NAME
    }

    override fun getTotalRetry(): Int {
        return 1
    }

    override fun handleReceivedMessage(aMessage: Message) {
        // Messages with any other what value are dropped and leave the chain open.
        if (FAKE_TO_REAL_MESSAGE_RECEIVED == aMessage.what) {
            onFakeToRealMessageReceived(aMessage)
        }
    }

    private fun onFakeToRealMessageReceived(aMessage: Message) {
        var chainError: ChainError? = null
        // arg1: 0 means success, 1 means failure; any other result is ignored
        when (aMessage.arg1) {
            0 -> {
                provisionId = aMessage.data.getString(PROVISION_ID)
                idToken = aMessage.data.getString(ID_TOKEN)
                McLog.d(NAME, "onFakeToRealMessageReceived success")
                McLog.d(NAME, "provisionId = $provisionId idToken present = ${idToken != null}")
                // The reply values replace those already in the output, and a missing value from the
                // reply is stored as an empty string.
                getMChainContext().chainOutput.outputMap.put(PROVISION_ID,provisionId ?: "")
                getMChainContext().chainOutput.outputMap.put(ID_TOKEN,idToken ?: "")
            }

            1 -> {
                McLog.d(NAME, "onFakeToRealMessageReceived Failed")
                var output : Bundle? = null
                var code = ""
                var message = ""
                // Code and message default to empty strings when the bundle lacks them, so a
                // failure still yields a ChainError, for example ChainError("", "").
                if (aMessage.data is Bundle) {
                    output = aMessage.data as Bundle
                }
                if (output != null) {
                    code = output.getString(CODE, "")
                    message = output.getString(MESSAGE, "")
                    McLog.d(NAME, "onFakeToRealMessageReceived Failed code $code, message $message")
                }
                chainError = ChainError(code, message)
            }

            else -> return
        }
        // Stores a flag under NAME that is true when this reply produced a ChainError (arg1 1) and
        // false on success (arg1 0).
        getMChainContext().chainOutput.outputMap[NAME] = chainError?.let { true } ?: run{false}
        notifyChainCompleted(chainError)
    }

    /**
     * Lets tests inject the chain context directly through the parent's setter.
     */
    @VisibleForTesting
    fun setChainContextForTesting(chainContext: ChainContextInternal) {
        super.setMChainContext(chainContext)
    }

    companion object {
        const val MESSAGE = "message"
        const val NAME = "FakeToRealChain"
        /**
         * The Message.what value that handleReceivedMessage treats as the reply to the published
         * event.
         */
        const val FAKE_TO_REAL_MESSAGE_RECEIVED = 1013
        const val CODE = "code"
        /**
         * These keys are read from both the chain output and the reply's data bundle.
         */
        const val PROVISION_ID = "provision_id"
        const val ID_TOKEN = "id_token"
    }
}
