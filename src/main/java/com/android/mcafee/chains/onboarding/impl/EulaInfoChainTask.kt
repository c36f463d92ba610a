/*
 * Fetches EULA information as one chain step. executeTask publishes EventGetEulaInformation and
 * returns no error, and the step finishes later, when a message with what 101 reaches
 * handleReceivedMessage. The response status decides whether notifyChainCompleted gets null or a
 * ChainError, and the outcome is written into the chain output map.
 */
package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.ui.framework.EventGetEulaInformation
import com.zenrivio.android.debug.McLog

class EulaInfoChainTask: BaseChain() {
    companion object {
        const val NAME = "OnBoarding.EulaInfoChainTask"
        const val MESSAGE_RECEIVED = 101
    }

    override fun getLogTag(): String {
        return "EulaInfoChainTask"
    }

    override fun getName(): String {
        return NAME;
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(getTag(),"handleReceivedMessage:"+aMessage)
        when(aMessage.what){
            MESSAGE_RECEIVED -> handleEulaInfoResponse(aMessage)
        }
    }


    private fun handleEulaInfoResponse(aMessage: Message) {
        McLog.d(getTag(),"response status:${aMessage.arg1}, Message:"+aMessage)
        val status = aMessage.arg1

        var chainError : ChainError? = null
        // Status 0 is failure and 1 is success. Any other status returns early without notifying,
        // so the step is left incomplete.
        when(status) {
            // Failure: obj holds "code|description"
            0 -> {
                // For obj "E42|timeout" the code is "E42" and the description is "timeout". A null
                // or non-String obj gives two empty strings, and text with no "|" leaves the
                // description empty.
                val errorExtra = (aMessage.obj as? String)?.split("|")

                val errorCode = errorExtra?.first() ?: ""
                val errorDesc = errorExtra?.getOrNull(1) ?: ""
                getMChainContext().chainOutput.outputMap["sdk_error"] = errorDesc
                chainError = ChainError(errorCode, errorDesc)
            }
            1 -> {
                // Nothing to do for success.
            }
            else -> return
        }
        McLog.d(getTag(),"response chainError:"+chainError)
        // Stored under NAME as true when an error was built, so true here means failure.
        getMChainContext().chainOutput.outputMap[NAME] = chainError != null

        notifyChainCompleted(chainError)
    }

    /**
     * Returning null only means the request was published; the real result arrives through
     * handleReceivedMessage.
     */
    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(),"executeTask retryCount:"+retryCount)
        Command.publish(EventGetEulaInformation())
        return null
    }
}
