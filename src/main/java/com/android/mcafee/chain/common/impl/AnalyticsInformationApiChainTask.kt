/*
 * Chain task that publishes an analytics-information request and finishes when a message with what
 * 100 arrives. executeTask only publishes the event and returns null. The reply comes back through
 * handleReceivedMessage, and processApiResponse parses it and calls notifyChainCompleted. On
 * failure, the reply's url and request parameters are copied into the chain output. Under the task
 * name, the output records whether the call succeeded.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.EventGetAnalyticsInformation
import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.debug.McLog

/**
 * A chain task to call the Analytics Information API.
 */
class AnalyticsInformationApiChainTask : BaseChain() {

    companion object {
        const val API_RESPONSE_RECEIVED = 100
        const val NAME = "API.AnalyticsInformation"
    }
    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(), "executeTask retryCount:$retryCount")
        Command.publish(EventGetAnalyticsInformation())
        return null
    }

    override fun getLogTag(): String {
        return NAME
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(
            getTag(),
            "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage
        )
        if (API_RESPONSE_RECEIVED == aMessage.what) {
            processApiResponse(aMessage)
        }
    }

    private fun processApiResponse(aMessage: Message) {
        McLog.d(
            getTag(),
            "Response received status:" + aMessage.arg1 + ", obj:" + aMessage.obj
        )
        var error: ChainError? = null
        // An arg1 of 1 means success. Any other value is parsed as "code|message|url|params", e.g.
        // "500|Server|/x|a=1" gives code 500, message Server, url /x, params a=1.
        if (1 != aMessage.arg1) {
            var errorCode = ""
            var errorMessage = ""
            var url = ""
            var paramaters = ""
            val tokens =
                (aMessage.obj as? String)?.split("|")

            if (!tokens.isNullOrEmpty()) {
                errorCode = tokens.get(0)
                // With a single token only the code is set, and the message, url and parameters
                // stay empty.
                if (tokens.size > 1) {
                    errorMessage = tokens.get(1)

                    url = tokens.getOrElse(2) { "" }
                    paramaters = tokens.getOrElse(3) { "" }
                }
            }
            mChainContext.chainOutput.outputMap.put("url",url)
            mChainContext.chainOutput.outputMap.put("request_parameters",paramaters)
            error = ChainError(errorCode, errorMessage)
        }
        // Stored for success and failure alike, as true only when no error was built.
        mChainContext.chainOutput.outputMap.put(NAME, (null == error))
        McLog.d(getTag(), "Response received: notifyChainCompleted:$error")
        notifyChainCompleted(error)
    }


    override fun continueOnError() = true
}
