/*
 * Chain task that publishes a force-refresh catalog request for one plan, adding the client code
 * when one was given. It completes when a what-470 message for that same plan arrives. Replies are
 * "planName|code|message" strings, and a reply naming another plan is dropped without completing
 * the task.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventCallCatalogApi
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.purchase.data.Plan
import com.zenrivio.android.debug.McLog

/**
 * A chain task to call the Catalog API for given Plan.
 */
class CatalogAPIChainTask(private val mPlan: Plan, private val mPlanClientCode : String? = null) : BaseChain() {

    companion object {
        const val CATALOG_API_RESPONSE_RECEIVED = 470
        const val NAME = "API.catalog"
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(), "executeTask for plan:$mPlan retryCount:$retryCount")
        callCatalogApi()
        return null
    }

    override fun getLogTag(): String {
        return NAME
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(getTag(),"Catalog handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        if (CATALOG_API_RESPONSE_RECEIVED == aMessage.what) {
            processCatalogResponse(aMessage)
        }
    }

    private fun callCatalogApi() {
        if(null != mPlanClientCode)
            Command.publish(EventCallCatalogApi(mPlan.getPlanName(), mPlanClientCode, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH))
        else
            Command.publish(EventCallCatalogApi(mPlan.getPlanName(), APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH))
    }

    private fun processCatalogResponse(aMessage: Message) {
        val tokens = (aMessage.obj as String).split("|")
        val planName = if(tokens.isEmpty()) "" else tokens[0]

        // The comparison ignores case, e.g. a reply starting "basic|" matches the plan name
        // "Basic".
        if(!planName.equals(mPlan.getPlanName() ,true)) {
            return
        }


        McLog.d(getTag(),"catalog onAPIResponseReceived for plan:" + mPlan + ": status:" + aMessage.arg1 + ", obj:" + aMessage.obj)
        var error : ChainError? = null
        if(1 != aMessage.arg1) {
            var errorCode = ""
            var errorMessage = ""
            // Example: "Premium|500|Timeout" gives code 500 and message Timeout, while "Premium"
            // alone gives an error with empty code and message.
            if(!tokens.isNullOrEmpty() && tokens.size >1) {
                errorCode = tokens.get(1)
                errorMessage = if(tokens.size > 2) tokens.get(2) else ""

            }
            error = ChainError(errorCode, errorMessage)
        }

        // This is the API.catalog key that CatalogAPIChainForAllPlanTask checks for false.
        mChainContext.chainOutput.outputMap.put(NAME, (null == error))
        McLog.d(getTag(),"Catalog onAPIResponseReceived: notifyChainCompleted:" + error)
        notifyChainCompleted(error)
    }


    /**
     * True for every plan except Plan.FREE.
     */
    override fun continueOnError() = Plan.FREE != mPlan
}
