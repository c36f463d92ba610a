package com.android.mcafee.chains.onboarding.impl

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Observer
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.orchestration.OrchestrateDetail
import com.android.mcafee.orchestration.OrchestrationFactory
import com.android.mcafee.orchestration.OrchestrationStatus
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * Runs a pending background upgrade at once and waits for its end, so onboarding goes on from the
 * upgraded state; with no upgrade required it completes at once. A failed upgrade does not stop
 * onboarding (its scheduler retries it).
 */
class BackgroundUpgradeFlowChain : BaseChain() {
    companion object {
        const val NAME = "OnBoarding.BackgroundUpgradeFlow"
    }

    @Inject
    lateinit var mOrchestrationFactory: OrchestrationFactory

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as BaseApplicationWithDagger).getAppComponents().inject(this)
        val orchestrator = mOrchestrationFactory.getBackgroundOrchestrator(true)
        if (orchestrator == null || !orchestrator.isUpgradeRequired()) {
            notifyChainCompleted(null)
            return null
        }
        Handler(Looper.getMainLooper()).post {
            val liveData = orchestrator.orchestrateUpgrade()
            liveData.observeForever(object : Observer<OrchestrateDetail> {
                override fun onChanged(value: OrchestrateDetail) {
                    McLog.d(tag, "upgrade:${value.orchestrationStatus}")
                    if (value.orchestrationStatus == OrchestrationStatus.COMPLETED ||
                        value.orchestrationStatus == OrchestrationStatus.FAILED) {
                        liveData.removeObserver(this)
                        notifyChainCompleted(null)
                    }
                }
            })
        }
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
