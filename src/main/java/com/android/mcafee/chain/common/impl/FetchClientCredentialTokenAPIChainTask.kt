/*
 * Runs the client-credential token API step. executeTask publishes a
 * FetchClientCredentialsTokenEvent and returns null, leaving completion to the response handler. A
 * message with what 405 is parsed by handleClientCredentialTokenResponse, which treats arg1 equal
 * to 1 as success and otherwise splits obj on "|" into code, message, url and request parameters.
 * The result goes into the shared chain output under NAME, with url and request_parameters written
 * only on failure, before notifyChainCompleted receives the error or null.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.chain.common.event.FetchClientCredentialsTokenEvent
import com.zenrivio.android.debug.McLog

@StabilityInferred(parameters = 0)
class FetchClientCredentialTokenAPIChainTask : BaseChain() {

    companion object {
        const val NAME = "API.ClientCredentialToken"
        const val API_RESPONSE_RECEIVED = 405
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        when (aMessage.what) {
            API_RESPONSE_RECEIVED -> handleClientCredentialTokenResponse(aMessage)
        }
    }

    override fun getLogTag(): String {
        // The log tag differs from NAME, so log lines use API.ClientCredential while the output
        // map key is API.ClientCredentialToken.
        return "API.ClientCredential"
    }

    override fun getName(): String {
        return NAME
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:" + retryCount)
        publishFetchClientCredentialsTokenEvent()
        return null
    }

    private fun publishFetchClientCredentialsTokenEvent() {
        val event = FetchClientCredentialsTokenEvent()
        event.publish()
    }

    private fun handleClientCredentialTokenResponse(aMessage: Message) {
        McLog.d(
            tag,
            "onClientCredentialTokenAPIResponseReceived: status:" + aMessage.arg1 + ", obj:" + aMessage.obj
        )
        var error: ChainError? = null
        if (1 != aMessage.arg1) {
            val obj = aMessage.obj
            val result = if (obj is String) obj else null
            // Error payload: "code|message|url|requestParameters"
            val results = result?.split("|")

            var errorCode = ""
            var errorMessage = ""
            var url = ""
            var requestParameters = ""

            // For "E3|Denied|u" the code is E3, the message is Denied, the url is u and the
            // request parameters are empty. An obj that is null or not a String yields a
            // ChainError with an empty code and message.
            if (!results.isNullOrEmpty()) {
                val lastStatusCode = results[0]
                if (results.size > 1) {
                    errorMessage = results[1]
                    url = results.getOrNull(2) ?: ""
                    requestParameters = results.getOrNull(3) ?: ""
                }
                errorCode = lastStatusCode
            }
            mChainContext.chainOutput.outputMap["url"] = url
            mChainContext.chainOutput.outputMap["request_parameters"] = requestParameters
            error = ChainError(errorCode, errorMessage)
        }
        // Set to true only when arg1 was 1.
        mChainContext.chainOutput.outputMap[NAME] = error == null
        McLog.d(tag, "onClientCredentialTokenAPIResponseReceived: notifyChainCompleted:$error")
        notifyChainCompleted(error)
    }

}
