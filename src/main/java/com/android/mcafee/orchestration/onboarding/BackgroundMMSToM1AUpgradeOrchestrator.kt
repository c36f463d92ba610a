/*
 * Runs the background onboarding chain for the M1A upgrade case. It uses the scheduling and status
 * handling of BaseBackgroundUpgradeOrchestrator. The upgrade counts as required only while neither
 * the completion ledger state nor "user_authenticated" is present. startOrchestration builds the
 * root chain and a looper-backed chain context, registers this object as listener and hands the
 * chain to the base class. The chain then reports to onCompleted or onFailed, and each maps its
 * result onto onOperationCompleted. Only a completed chain writes the ledger state that makes
 * later isUpgradeRequired calls return false.
 */
package com.android.mcafee.orchestration.onboarding

import android.content.Context
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.OnBoardingChainContextBuilder
import com.android.mcafee.chains.onboarding.OnBoardingChainBuilder
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.orchestration.CancelReason
import com.android.mcafee.orchestration.OrchestrationStatus
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog

class BackgroundMMSToM1AUpgradeOrchestrator(
    context: Context,
    appStateManager: AppStateManager,
    ledgerManager: LedgerManager,
    private val mProductSettings: ProductSettings
) :
    BaseBackgroundUpgradeOrchestrator(context, appStateManager, ledgerManager),
    OnChainListener {

    /**
     * Both states absent gives true; either present, for example after sign-in, gives false, so
     * orchestrate and orchestrateUpgrade report COMPLETED without scheduling anything.
     */
    override fun isUpgradeRequired(): Boolean {
        return !mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed") &&
                !mLedgerManager.isStatePresent("user_authenticated")
    }

    override fun cancelOperation(reason: CancelReason) {}

    override fun orchestrateInvokedFromScheduler(scheduledTask: ActionOnScheduledTaskTriggeredBase.ScheduledTask) {
        McLog.d(TAG, "orchestrateInvokedFromScheduler: notified")
        if (mLedgerManager.isStatePresent("user_authenticated")) {
            // The task is stored first because the base reads its taskDetail to mark this trigger
            // complete; left null, the pending work would be cancelled by unique name instead.
            currentScheduledTask = scheduledTask
            onOperationCompleted(OrchestrationStatus.FAILED, null, false)
            McLog.d(TAG,"orchestrateInvokedFromScheduler: Already User registered so stopping the work")
        } else {
            super.orchestrateInvokedFromScheduler(scheduledTask)
        }
    }

    override fun startOrchestration() {
        McLog.d(TAG, "startOrchestration:")
        // A cancel that arrives between scheduling and this call leaves the chain unbuilt.
        if (isCancelled()) return
        val rootChain = OnBoardingChainBuilder.getChainForBackgroundOrchestration(mProductSettings, mAppStateManager)

        val context = OnBoardingChainContextBuilder.getChainContextWithLooper(
            mContext, mAppStateManager,
            "background_onboading_upgrade"
        )
        // Registering here routes the chain's result to onCompleted or onFailed below.
        context.setChainListener(this)
        executeRooChain(rootChain, context)
    }

    override fun onCompleted(chainOutput: ChainOutput) {
        McLog.d(TAG, "onCompleted: output:$chainOutput")
        // Results arriving after cancel are dropped, because cancel has already reported the task.
        if (isCancelled()) return
        onOperationCompleted(
            OrchestrationStatus.COMPLETED, null, false,
            ledgerCompletedState = "m1a_einsteinification_1_on_boarding_completed"
        )
    }

    override fun onFailed(
        failedChain: ChainableTask,
        chainError: ChainError,
        chainOutput: ChainOutput
    ) {
        McLog.d(TAG, "onFailed: chain:${failedChain.name}, error:$chainError," +
                "output:$chainOutput")
        if (isCancelled()) return
        // The two guard failures mean there is no flow to run, so they finish without error or
        // retry. Any other failing chain passes its error with requireRetry true, which makes the
        // base reschedule one day later.
        when (failedChain.name) {
            "Eula.Guard" -> {
                McLog.d(TAG, "Eula check failed so mark it as completed")
                onOperationCompleted(OrchestrationStatus.FAILED, null, false)
            }
            "MigrateToM1A.Guard" -> {
                McLog.d(TAG, "Migration guard check is failed so its not a" +
                        " migration flow")
                onOperationCompleted(OrchestrationStatus.FAILED, null, false)
            }
            else -> {
                McLog.d(TAG,"Orchestration failed " +
                        "${chainError}")
                onOperationCompleted(OrchestrationStatus.FAILED, chainError, true)
            }
        }
    }
}
