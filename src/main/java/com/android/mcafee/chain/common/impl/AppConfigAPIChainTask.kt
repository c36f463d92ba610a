/*
 * Chain task that publishes an app-config request and completes when a message with what 410
 * arrives. The constructor flags choose which event is sent. An authenticated task sends the
 * variant with true and the cache mode. Otherwise it sends the cache mode and switchSubscription.
 * In the reply, arg1 1 means success. Anything else becomes a ChainError parsed from
 * "code|message|url|params", and url and request_parameters are written to the chain output.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventCallAppConfigApi
import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.debug.McLog

/**
 * A chain task to call the App Configuration API.
 */
class AppConfigAPIChainTask(private val apiInvokeCacheMode: APIInvokeCacheMode, private val switchSubscription:Boolean = false, private val isAuthenticated:Boolean = false) : BaseChain() {
    companion object {
        const val AppConfig_API_RESPONSE_RECEIVED = 410
        const val NAME = "API.AppConfig"
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(), "executeTask retryCount:$retryCount")
        callAppConfigApi()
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
        if (AppConfig_API_RESPONSE_RECEIVED == aMessage.what) {
            processApiResponse(aMessage)
        }
    }


    private fun callAppConfigApi() {
        // When isAuthenticated is true, switchSubscription is not passed on.
        if(isAuthenticated) {
            Command.publish(
                EventCallAppConfigApi(
                    true, apiInvokeCacheMode
                )
            )
        }
        else {
            Command.publish(
                EventCallAppConfigApi(
                    apiInvokeCacheMode,
                    switchSubscription,
                )
            )
        }

    }

    private fun processApiResponse(aMessage: Message) {
        McLog.d(
            getTag(),
            "onAPIResponseReceived: status:" + aMessage.arg1 + ", obj:" + aMessage.obj
        )
        var error: ChainError? = null
        // Example: "401|Unauthorized" gives code 401, message Unauthorized, and empty url and
        // parameters.
        if (1 != aMessage.arg1) {
            var errorCode = ""
            var errorMessage = ""
            var url = ""
            var paramaters = ""
            val tokens =
                (aMessage.obj as? String)?.split("|")
            // A non-String obj or an empty token list leaves the code and message empty, yet a
            // ChainError is still created.
            if (!tokens.isNullOrEmpty()) {
                errorCode = tokens.get(0)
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
        // Written on every reply, so readers of the output can check API.AppConfig for true.
        mChainContext.chainOutput.outputMap.put(NAME, (null == error))
        McLog.d(
            getTag(),
            "onAPIResponseReceived app config: notifyChainCompleted:" + error
        )
        notifyChainCompleted(error)
    }


}
