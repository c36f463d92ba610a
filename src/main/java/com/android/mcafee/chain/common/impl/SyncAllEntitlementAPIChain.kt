package com.android.mcafee.chain.common.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventSyncEntitlement
import com.zenrivio.android.debug.McLog

/** A chain task to sync the user's entitlements; the result arrives as [SYNC_ALL_ENTITLEMENT_RESPONSE_RECEIVED]. */
class SyncAllEntitlementAPIChain : BaseChain() {
    companion object {
        const val NAME = "API.SyncAllEntitlement"
        const val SYNC_ALL_ENTITLEMENT_RESPONSE_RECEIVED = 425
    }

    override fun getName(): String = NAME

    override fun getLogTag(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        EventSyncEntitlement(APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH).publish()
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        if (SYNC_ALL_ENTITLEMENT_RESPONSE_RECEIVED == aMessage.what) completeOnApiResponse(this, NAME, aMessage)
    }
}
