/*
 * Turns on the VSM and sends its setup events, then reports the chain as complete a little later
 * without blocking the caller. executeTask publishes four events in a fixed order: enable,
 * configuration, dangling-threat cleanup and auto-configuration. It then starts an IO coroutine
 * that marks this chain as done in the shared chain output and calls notifyChainCompleted(null)
 * after 500 ms. executeTask itself returns null at once, so only that coroutine signals
 * completion.
 */
package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.zenrivio.vsm.ui.events.EventEnableVSM
import com.zenrivio.vsm.ui.events.EventUpdateVSMConfiguration
import com.android.mcafee.chains.events.VSMCleanDanglingThreatsEvent
import com.android.mcafee.common.event.EventUpdateVSMAutoConfiguration
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class SetupAVSDKChain (private val mAppStateManager: AppStateManager, private val mProductSettings: ProductSettings) : BaseChain() {

    companion object {
        const val NAME = "SetupSDK.AV"
    }

    private fun isCaveBountyApprovedFromSplit(): Boolean {
        return mProductSettings.getBooleanProductSetting(ProductConfig.CAVE_BOUNTY_APPROVED_FROM_SPLIT)
    }

    private fun isCaveBountyUserEnabled(): Boolean {
        return mAppStateManager.isCaveBountyEnabledByUser()
    }

    private fun publishVsmConfiguration() {
        EventEnableVSM(true).publish()
        // Both the cave and cave bounty configurations are set on one event, which is then
        // published once.
        EventUpdateVSMConfiguration().apply {
            setCaveConfiguration(
                EventUpdateVSMConfiguration.CaveConfig(
                    null,
                    null,
                    null,
                    true,
                    false,
                    EventUpdateVSMConfiguration.CaveOptimization.CAVE_LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS
                )
            )
            // Both bounty flags are read while the event is built, so a setting changed after this
            // point takes effect only on a later run.
            setCaveBountyConfiguration(EventUpdateVSMConfiguration.CaveBountyConfig(
                null,
                null,
                null,
                isCaveBountyApprovedFromSplit(),
                isCaveBountyUserEnabled())
            )
        }.publish()
        VSMCleanDanglingThreatsEvent().publish()
        EventUpdateVSMAutoConfiguration().publish()
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        publishVsmConfiguration()
        CoroutineScope(Dispatchers.IO).async {
            // The output entry, keyed by this chain's name, is written before the delay, so it is
            // already present when completion is notified.
            mChainContext.chainOutput.outputMap[name] = true
            // Completion is reported no sooner than 500 ms after the events are published.
            delay(500)
            McLog.d(tag, "executeTask: Notifying completed Chain")
            notifyChainCompleted(null)
        }
        // Returns before the coroutine runs, so the chain finishes through notifyChainCompleted
        // rather than through this return value.
        return null
    }

    override fun getLogTag(): String {
        return "SetupAVSdk"
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
