package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.zenrivio.android.debug.McLog

/** Waits until the EULA shown meanwhile is accepted; done at once when the ledger has it. */
class ShowEulaChainTask : BaseChain() {
    companion object {
        const val NAME = "onboarding.showeula"
        const val EULA_ACCEPTED_MESSAGE = 102
    }

    override fun getName(): String = NAME

    override fun getLogTag(): String = "ShowEula"

    override fun executeTask(retryCount: Int): ChainError? {
        if (getCustomContext()?.ledgerManager?.isStatePresent("eula_accepted") == true) {
            McLog.d(tag, "EULA already accepted")
            notifyChainCompleted(null)
        }
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
        if (aMessage.what == EULA_ACCEPTED_MESSAGE) notifyChainCompleted(null)
    }
}
