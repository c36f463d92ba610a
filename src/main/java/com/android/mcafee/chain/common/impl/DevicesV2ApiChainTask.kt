/*
 * Runs the devices API step of a chain. executeTask publishes a DevicesV2ApiEvent and returns
 * null, so the step's outcome is reported later by handleReceivedMessage rather than by the return
 * value. When a message with what 405 arrives, handleDevicesV2ApiResponse treats arg1 equal to 1
 * as success and otherwise parses a pipe-separated error string from obj. It writes the outcome
 * into the shared chain output map under NAME, adds url and request_parameters on failure, and
 * then calls notifyChainCompleted.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.chain.common.event.DevicesV2ApiEvent
import com.zenrivio.android.debug.McLog

@StabilityInferred(parameters = 0)
class DevicesV2ApiChainTask : BaseChain() {

    companion object {
        const val NAME = "API.DeviceV2"
        const val API_RESPONSE_RECEIVED = 405
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        // Messages with any other what value are only logged, so the step completes only on code
        // 405.
        when (aMessage.what) {
            API_RESPONSE_RECEIVED -> handleDevicesV2ApiResponse(aMessage)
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
        publishDevicesV2ApiEvent()
        return null
    }

    private fun publishDevicesV2ApiEvent() {
        val event = DevicesV2ApiEvent(false, "")
        event.publish()
    }

    private fun handleDevicesV2ApiResponse(aMessage: Message) {
        McLog.d(tag, "onDevicesV2APIResponseReceived: status:" + aMessage.arg1 + ", obj:" + aMessage.obj)
        var error: ChainError? = null
        if (1 != aMessage.arg1) {
            val obj = aMessage.obj
            // A non-String obj, including null, leaves every field empty and gives ChainError("",
            // "").
            val result = if (obj is String) obj else null
            // Error payload: "code|message|url|requestParameters"
            val results = result?.split("|")

            var errorCode = ""
            var errorMessage = ""
            var url = ""
            var requestParameters = ""

            // For "E12|Timeout|u|p" this yields code E12, message Timeout, url u and request
            // parameters p. For "E12" alone only the code is set and the other three stay empty.
            if (!results.isNullOrEmpty()) {
                val lastStatusCode = results[0]
                if (results.size > 1) {
                    errorMessage = results[1]
                    url = results.getOrElse(2) { "" }
                    requestParameters = results.getOrElse(3) { "" }
                }
                errorCode = lastStatusCode
            }
            mChainContext.chainOutput.outputMap["url"] = url
            mChainContext.chainOutput.outputMap["request_parameters"] = requestParameters
            error = ChainError(errorCode, errorMessage)
        }
        // Stored as true only when arg1 was 1.
        mChainContext.chainOutput.outputMap[NAME] = error == null

        McLog.d(tag, "onDevicesV2APIResponseReceived: notifyChainCompleted:$error")
        notifyChainCompleted(error)
    }
}
