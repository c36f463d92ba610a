package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Stops the chain unless the EULA was accepted. */
class EulaCheckGuardChain : BaseChain() {
    companion object {
        const val NAME = "Eula.Guard"
    }

    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
        if (!mLedgerManager.isStatePresent("eula_accepted")) return ChainError("eula_not_accepted", "EULA not accepted")
        notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
