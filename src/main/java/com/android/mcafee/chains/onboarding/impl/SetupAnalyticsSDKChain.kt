/*
 * Starts analytics by publishing EventInitializeAnalytics(false), then reports the chain as
 * complete from an IO coroutine 500 ms later. executeTask returns null at once. Unlike the AV
 * setup chain, it writes nothing to the chain output map.
 */
package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.EventInitializeAnalytics
import com.zenrivio.android.debug.McLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class SetupAnalyticsSDKChain : BaseChain() {

    companion object {
        const val NAME = "SetupSDK.Analytics"
    }

    private fun initializeAnalytics() {
        // Only publishes the event; it does not wait for analytics to finish starting.
        EventInitializeAnalytics(false).publish()
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        initializeAnalytics()
        CoroutineScope(Dispatchers.IO).async {
            // Fixed wait before completion; completion is reported even if analytics has not
            // started.
            delay(500)
            McLog.d(tag, "Notifying Analytics sdk setup done")
            notifyChainCompleted(null)
        }
        return null
    }

    override fun getLogTag(): String {
        return "SetupAnalyticsSdk"
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }

}
