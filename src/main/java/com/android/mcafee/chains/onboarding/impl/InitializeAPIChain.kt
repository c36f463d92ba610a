/*
 * Runs the initialize API call as a chain step. executeTask publishes EventInitialize and returns
 * no error, and the step completes when a message with what 401 is handled. The response handler
 * turns the message status into success or a ChainError, records success in the chain output map
 * under NAME and then notifies the chain.
 */
package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.activation.onboarding.EventInitialize
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.debug.McLog

class InitializeAPIChain : BaseChain() {

    companion object {
        const val NAME = "API.Initialize"
        const val INITIALIZE_API_RESPONSE_RECEIVED = 401
    }

    override fun getLogTag(): String {
        return NAME
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(getTag(), "handleReceivedMessage what:${aMessage.what}, msg:$aMessage")
        when (aMessage.what) {
            INITIALIZE_API_RESPONSE_RECEIVED -> onInitializeAPIResponseReceived(aMessage)
        }
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(), "executeTask retryCount:$retryCount")

        publishInitializeEvent()
        return null
    }

    private fun publishInitializeEvent() {
        Command.publish(EventInitialize())
    }

    private fun onInitializeAPIResponseReceived(aMessage: Message) {
        McLog.d(NAME,"onInitializeAPIResponseReceived: status:"+aMessage.arg1+", obj:"+ aMessage.obj)
        var chainError: ChainError? = null
        // Any arg1 other than 1, including 0, counts as failure. For obj "ERR|bad request" the
        // code is "ERR" and the description is "bad request"; a null or non-String obj gives an
        // empty code and description.
        if (1 != aMessage.arg1) {
            val errorMessage = (aMessage.obj as? String)?.split("|")
            val errorCode = errorMessage?.first() ?: ""
            val errorDesc = errorMessage?.getOrNull(1) ?: ""
            chainError = ChainError(errorCode, errorDesc)
        }
        // True here means success, the reverse of the flag EulaInfoChainTask stores under its own
        // name.
        getMChainContext().chainOutput.outputMap[NAME] = (chainError == null)
        McLog.d(NAME,"onInitializeAPIResponseReceived: notifyChainCompleted:"+chainError)
        notifyChainCompleted(chainError)
    }
}
