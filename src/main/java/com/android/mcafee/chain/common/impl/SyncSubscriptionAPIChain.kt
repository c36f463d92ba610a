package com.android.mcafee.chain.common.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.SyncSubscriptionEvent
import com.zenrivio.android.debug.McLog

/**
 * A chain task to sync the subscription; a silent sync shows nothing to the user. The result arrives
 * as [SUBSCRIPTION_SYNC_RESPONSE_RECEIVED].
 */
class SyncSubscriptionAPIChain(private val isSilent: Boolean, private val syncEntitlement: Boolean = false) : BaseChain() {
    companion object {
        const val NAME = "API.SyncSubscription"
        const val SUBSCRIPTION_SYNC_RESPONSE_RECEIVED = 430
    }

    override fun getName(): String = NAME

    override fun getLogTag(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        SyncSubscriptionEvent(isSilent, syncEntitlement, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH).publish()
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        if (SUBSCRIPTION_SYNC_RESPONSE_RECEIVED == aMessage.what) completeOnApiResponse(this, NAME, aMessage)
    }
}
