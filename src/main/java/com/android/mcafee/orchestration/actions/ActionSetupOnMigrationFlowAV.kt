/*
 * On a data-migration flow, stops the background orchestrator's retries and then runs the AV SDK
 * setup chain, unless the ledger already records on-boarding completion. run injects the fields
 * from the application's Dagger component before anything reads them. The action registers itself
 * as the chain listener, so onCompleted and onFailed receive the chain's outcome.
 */
package com.android.mcafee.orchestration.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.chain.ChainContext
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.ChainableTaskWithLooper
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.OnBoardingChainContextBuilder
import com.android.mcafee.chains.onboarding.impl.SetupAVSDKChain
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.orchestration.OrchestrationFactory
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * Setups the AV component in the background for migrated users
 */
class ActionSetupOnMigrationFlowAV(application: Application, event: Event) : AndroidActionASync(application, event), OnChainListener {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mOrchestrationFactory: OrchestrationFactory

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mProductSettings: ProductSettings

    override fun onFailed(failedChain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {
        // Failures are only logged
        McLog.d(TAG,"AV migration is failed:$chainError")
    }

    override fun onCompleted(chainOutput: ChainOutput) {
        McLog.d(TAG,"AV migration is completed")
    }

    /**
     * Injection must come first, because the lateinit fields throw if read before inject. The cast
     * requires the application to be a BaseApplicationWithDagger.
     */
    override fun run() {
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        super.run()

        McLog.d(TAG,"Action is invoked for AV migration")

        if (mAppStateManager.isDataMigrationFlow()) {

            McLog.d(TAG,"Action: Cancelling background  orchestration retry")

            // With its default argument, getBackgroundOrchestrator builds the orchestrator when
            // none exists yet, so cancelRetry reaches the shared instance; the safe call only
            // handles the nullable return type.
            mOrchestrationFactory.getBackgroundOrchestrator()?.cancelRetry()

            // Run the AV SDK setup only while the on-boarding state is not yet recorded
            if (!mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed")) {
                McLog.d(TAG, "AV migration is started")

                val chain: ChainableTaskWithLooper = SetupAVSDKChain(mAppStateManager, mProductSettings)
                // The looper-based context is labelled onboard_av_sdk_setup, and the listener is
                // set before execute so the chain reports its result to the callbacks above.
                val chainContext: ChainContext = OnBoardingChainContextBuilder.getChainContextWithLooper(application, mAppStateManager, "onboard_av_sdk_setup")
                chainContext.setChainListener(this)
                chain.execute(chainContext)
            }
        }
    }

    companion object {
        private const val TAG = "ActionSetupOnMigrationFlowAV"
    }

}
