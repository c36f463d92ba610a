package com.android.mcafee.chain.common.impl

import android.app.Application
import android.os.Message
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * Calls the secondary APIs of an upgrade (analytics information and the catalogs to refresh) in a
 * chain of their own; their failures are only logged, so this task always completes without error.
 */
class UpgradeSecondaryAPISilentChain(private val mIsRegistered: Boolean) : BaseChain(), OnChainListener {
    companion object {
        const val NAME = "API.UpgradeSecondarySilent"
    }

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun getName(): String = NAME

    override fun getLogTag(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        val chain = ChainBuilder(AnalyticsInformationApiChainTask())
            .addParallelChain(CatalogAPIChainForAllPlanTask(mIsRegistered)).root
        val context = ChainContextWithLooper.createChainContext(
            mChainContext.context.applicationContext as Application, mChainContext.chainName, mAppStateManager
        )
        context.setChainListener(this)
        chain.execute(context)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }

    override fun onCompleted(chainOutput: ChainOutput) {
        McLog.d(tag, "onCompleted:$chainOutput")
        notifyChainCompleted(null)
    }

    override fun onFailed(failedChain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {
        McLog.d(tag, "onFailed silently at ${failedChain.getName()}:$chainError")
        notifyChainCompleted(null)
    }
}
