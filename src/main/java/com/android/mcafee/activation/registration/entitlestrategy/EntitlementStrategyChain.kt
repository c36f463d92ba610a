/*
 * Asks for an entitlement strategy by publishing FetchEntitlementStrategyEvent, then completes
 * only when a message with what 1010 arrives on the task's looper. executeTask seeds the fields
 * from the constructor and returns at once. handleReceivedMessage passes the reply to
 * handleStrategyResult, which writes results or an error into the shared chain output and notifies
 * completion.
 */
package com.android.mcafee.activation.registration.entitlestrategy

import android.os.Message

import androidx.annotation.VisibleForTesting

import com.android.mcafee.activation.auth0subscription.event.FetchEntitlementStrategyEvent
import com.android.mcafee.chain.ChainContextInternal
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper
import com.zenrivio.android.debug.McLog

class EntitlementStrategyChain(
    private val type: String?,
    private val actCode: String?,
    private val flow: String? = null
) : ChainableTaskWithLooper() {

    private var strategy: String? = null
    private var activationCode: String? = null
    private var currentFlow: String? = null
    /**
     * arg1 0 means success and arg1 1 means error; any other arg1 returns without notifying, so
     * the task stays incomplete.
     */
    private fun handleStrategyResult(aMessage: Message) {
        var error: ChainError? = null

        when (aMessage.arg1) {
            0 -> {
                strategy = aMessage.data.getString(STRATEGY)
                activationCode = aMessage.data.getString(VERIFY_ACT_CODE)
                // putIfAbsent keeps any value an earlier task already stored under the key, and a
                // null value is stored as "".
                mChainContext.chainOutput.outputMap.putIfAbsent(STRATEGY,
                    strategy ?: ""
                )
                mChainContext.chainOutput.outputMap.putIfAbsent(VERIFY_ACT_CODE,
                    activationCode ?: ""
                )
                val provisionID = aMessage.data.getString("provision_id")
                val idToken = aMessage.data.getString("id_token")
                McLog.d(NAME, "provisionId = $provisionID idToken present = ${idToken != null}")
                mChainContext.chainOutput.outputMap.putIfAbsent("provision_id",
                    provisionID  ?:"")
                mChainContext.chainOutput.outputMap.putIfAbsent("id_token",
                    idToken ?: ""
                )
            }
            1 -> {
                var code = ""
                var msg = ""
                val bundle = aMessage.data
                // With no bundle, the error carries empty code and message.
                if (null != bundle) {
                    code = bundle.getString(CODE, "")
                    msg = bundle.getString(MESSAGE, "")
                }
                error = ChainError(code, msg)
            }
            // Other result codes are ignored
            else -> return
        }


        // The NAME entry is true on failure and false on success, e.g. arg1 1 stores true.
        mChainContext.chainOutput
            .outputMap.put(NAME, error != null)
        notifyChainCompleted(error)
    }

    /**
     * Returning null means no synchronous error; the result arrives later through
     * handleReceivedMessage.
     */
    override fun executeTask(retryCount: Int): ChainError? {
        strategy = type
        activationCode = actCode
        currentFlow = flow
        McLog.d(NAME, "type = $type activationCode = $actCode flow = $flow")
        FetchEntitlementStrategyEvent(strategy, activationCode, currentFlow).publish()
        return null
    }



    override fun getName(): String {
        return NAME
    }

    override fun getTotalRetry(): Int {
        return 1
    }

    /**
     * Messages with any other what value are ignored.
     */
    override fun handleReceivedMessage(aMessage: Message) {
        when (aMessage.what) {
            ENTITLEMENT_STRATEGY_MESSAGE_RECEIVED -> handleStrategyResult(aMessage)
        }
    }

    /**
     * Lets tests supply a context so that handleStrategyResult can write output without running a
     * chain.
     */
    @VisibleForTesting
    fun setChainContextForTesting(chainContext: ChainContextInternal) {
        mChainContext = chainContext
    }

    companion object {
        const val NAME = "EntitlementStrategyChain"
        const val ENTITLEMENT_STRATEGY_MESSAGE_RECEIVED = 1010
        const val STRATEGY = "strategy"
        const val VERIFY_ACT_CODE = "verifyActCode"
        const val CODE = "code"
        const val MESSAGE = "message"
    }
}
