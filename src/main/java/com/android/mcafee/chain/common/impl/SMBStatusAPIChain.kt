/*
 * Runs the SMB status API step. executeTask publishes EventSMBStatusAPI and returns null, and
 * completion comes from the message with what 440. handleSmbStatusResponse treats arg1 equal to 1
 * as success and parses a "code|message" string otherwise. It then writes the result under NAME in
 * the shared chain output and calls notifyChainCompleted.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.EventSMBStatusAPI
import com.zenrivio.android.debug.McLog

@StabilityInferred(parameters = 0)
class SMBStatusAPIChain : BaseChain() {

    companion object {
        const val NAME = "API.SMBStatus"
        const val SMB_STATUS_API_RESPONSE_RECEIVED = 440
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        when (aMessage.what) {
            SMB_STATUS_API_RESPONSE_RECEIVED -> handleSmbStatusResponse(aMessage)
        }
    }

    override fun getLogTag(): String {
        return NAME
    }

    override fun getName(): String {
        return NAME
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        EventSMBStatusAPI().publish()
        return null
    }

    private fun handleSmbStatusResponse(aMessage: Message) {
        McLog.d(tag, "Response received status:" + aMessage.arg1 + ", obj:" + aMessage.obj)
        var error: ChainError? = null
        // A failure in the child flow is not reported as a chain error
        if (1 != aMessage.arg1 && customContext?.appStateManager?.isChildFlow != true) {
            val obj = aMessage.obj
            val result = if (obj is String) obj else null
            // Error payload: "code|message"
            val results = result?.split("|")

            var errorCode = ""
            var errorMessage = ""

            // For "E9|Busy" the error is code E9 with message Busy. A non-String obj gives an
            // empty code and message.
            if (!results.isNullOrEmpty()) {
                val lastStatusCode = results[0]
                if (results.size > 1) {
                    errorMessage = results[1]
                }
                errorCode = lastStatusCode
            }
            error = ChainError(errorCode, errorMessage)
        }
        // In the child flow this is true even when arg1 signalled failure.
        mChainContext.chainOutput.outputMap[NAME] = error == null
        McLog.d(tag, "Response received: notifyChainCompleted:$error")
        notifyChainCompleted(error)
    }
}
