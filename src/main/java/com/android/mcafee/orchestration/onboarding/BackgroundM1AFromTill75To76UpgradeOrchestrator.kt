/*
 * Runs the background upgrade of an existing install as one chain of on-boarding tasks, on top of
 * BaseBackgroundUpgradeOrchestrator. orchestrate returns COMPLETED at once when the ledger holds
 * the on-boarding completion state; otherwise it defers to the base class, and isUpgradeRequired
 * records that state for installs that have nothing to upgrade. startOrchestration reads the
 * authentication state into isUserAuthenticated, which then picks the signed-in or anonymous sub
 * chain in createChains and the steps run after completion. The chain reports back through
 * onCompleted and onFailed, which map its result to an orchestration status and say whether to
 * retry.
 */
package com.android.mcafee.orchestration.onboarding

import android.content.Context
import androidx.lifecycle.LiveData
import com.android.mcafee.activation.onboarding.utils.NavigationStateHelper
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContext
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.OnBoardingChainContextBuilder
import com.android.mcafee.chain.common.impl.AppConfigAPIChainTask
import com.android.mcafee.chain.common.impl.DevicesV2ApiChainTask
import com.android.mcafee.chain.common.impl.FetchClientCredentialTokenAPIChainTask
import com.android.mcafee.chain.common.impl.SyncAllEntitlementAPIChain
import com.android.mcafee.chain.common.impl.SyncSubscriptionAPIChain
import com.android.mcafee.chain.common.impl.UpgradeSecondaryAPISilentChain
import com.android.mcafee.chains.onboarding.impl.EulaCheckGuardChain
import com.android.mcafee.chains.onboarding.impl.EulaInfoChainTask
import com.android.mcafee.chains.onboarding.impl.GARefererAttributionChain
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.chains.onboarding.impl.MigrateFromMMSToM1AChain
import com.android.mcafee.chains.onboarding.impl.PhoneNumberVerificationChain
import com.android.mcafee.chains.onboarding.impl.SetupAVSDKChain
import com.android.mcafee.chains.onboarding.impl.SetupAnalyticsSDKChain
import com.android.mcafee.chains.onboarding.impl.SetupMessagingSDKChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventInitializeFeatures
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.orchestration.CancelReason
import com.android.mcafee.orchestration.OrchestrateDetail
import com.android.mcafee.orchestration.OrchestrationStatus
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.csp.event.RegisterAppsFlyerCustomerIdEvent

/**
 * Orchestration is responsible for upgrading the App in the background.
 */
class BackgroundM1AFromTill75To76UpgradeOrchestrator(context: Context,
                                                     appStateManager: AppStateManager,
                                                     ledgerManager: LedgerManager,
                                                     private val mSplitConfigManager: SplitConfigManager,
                                                     private val mProductSettings: ProductSettings) : BaseBackgroundUpgradeOrchestrator(context,
        appStateManager, ledgerManager), OnChainListener {

    /**
     * Captured at the start of each run and read later by createChains and
     * onBackgroundOrchestrationCompleted, so both use the same value even if the ledger changes
     * while the chain runs.
     */
    private var isUserAuthenticated: Boolean = false

    override fun orchestrate(): LiveData<OrchestrateDetail> {
        // Checked before the base class runs, so an already upgraded install reports COMPLETED at
        // once and no chain is started.
        if (mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed")) {
            McLog.d(TAG, "orchestrate: Already completed")
            // we have already done migrated can complete it
            notifyStateChange(OrchestrationStatus.COMPLETED)
            return mOrchestrateDetailLiveData
        }

        return super.orchestrate()
    }

    override fun startOrchestration() {
        McLog.d(TAG, "startOrchestration:")
        // A cancelled orchestrator discards the request before touching any state, so nothing is
        // cleared.
        if (isCancelled()) {
            McLog.d(TAG, "startOrchestration: cancelled do discarding req")
            return
        }

        // Both feature JSON values are emptied before the chain is built, so no feature list from
        // before the upgrade remains while it runs.
        clearFeatureJson()

        isUserAuthenticated = mLedgerManager.isStatePresent("user_authenticated")

        val chain = createChains()
        val chainContext: ChainContext = OnBoardingChainContextBuilder.getChainContextWithLooper(mContext,
                mAppStateManager, "background_onboading_upgrade")
        chainContext.setChainListener(this)

        executeRooChain(chain, chainContext)
    }

    override fun cancelOperation(reason: CancelReason) {
        // Nothing to do as of now
    }

    /**
     * Checks whether upgrage required or not
     */
    override fun isUpgradeRequired(): Boolean {
        // Returns true only when no completion state is recorded, the EULA is accepted, and at
        // least one of onboarding-chain completion, anonymous on-boarding or authentication is
        // present. Example: EULA accepted with anonymous on-boarding done gives true. EULA not
        // accepted records completion, notifies COMPLETED and returns false. The finally block
        // logs on every path, including the early return.
        val logs = StringBuffer()
        try {
            logs.append("UpgradeRequired[")

            // Check 1: Is Status present in the ledger
            var isUpgraded =
                    mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed")
            logs.append("isUpgraded:" + isUpgraded)
            if (!isUpgraded) {
                // Check 2: See if the EULA is accepted and Onboarding is completed.

                if (mLedgerManager.isStatePresent("eula_accepted")) {
                    val onBoardingCompleted: Boolean = mAppStateManager.isOnboardingChainCompleted()
                    val anonOBCompleted: Boolean = mLedgerManager.isStatePresent("anonymous_onboarding_completed")
                    val isAuthenticated = mLedgerManager.isStatePresent("user_authenticated")
                    logs.append("|Eula Accepted")
                    logs.append("|onBoardingCompleted:" + onBoardingCompleted)
                    logs.append("|AnonOBCompleted:" + anonOBCompleted)
                    logs.append("|Authenticated:" + isAuthenticated)
                    if (onBoardingCompleted || anonOBCompleted || isAuthenticated) {
                        // yes we are unregistered or signed in user
                        isUpgraded = true
                        logs.append("] = Upgrade Required")
                        McLog.d(TAG, logs.toString())
                        return isUpgraded
                    }
                }
                // Mark migration completed
                mLedgerManager.addState("m1a_einsteinification_1_on_boarding_completed")
                // Reached when the EULA was never accepted or no on-boarding or sign-in is
                // recorded. The completion state was just added, so later orchestrate calls return
                // COMPLETED at once, and this notification reports it now.
                notifyStateChange(OrchestrationStatus.COMPLETED)

            }
            logs.append("] = Upgrade Not Required")
        } finally {
            McLog.d(TAG, logs.toString())
        }
        return false
    }

    /**
     * Creates the chain/ task flow
     */
    private fun createChains(): ChainableTask {
        // Chain order is referrer attribution, static config, MMS-to-M1A migration, EULA info and
        // guard, analytics and messaging setup, then the user-specific part, with AV SDK setup
        // last. The signed-in branch runs app config, entitlements, subscription and silent
        // secondary upgrade in sequence. The anonymous branch first clears the onboarding-chain
        // flag, then fetches a client-credential token, adds app config and phone verification
        // through addParallelChain, and appends DevicesV2ApiChainTask only when no CSP client id
        // is stored.
        McLog.d(TAG, "createChains registered:$isUserAuthenticated")
        val chainBuilder = ChainBuilder(GARefererAttributionChain())
        chainBuilder.next(LoadStaticConfigChain())
                .next(MigrateFromMMSToM1AChain())
                .next(EulaInfoChainTask()).next(EulaCheckGuardChain())
                .next(SetupAnalyticsSDKChain()).next(SetupMessagingSDKChain())

        // Composing the sub chains based on User signed in / not signed in.
        if (isUserAuthenticated) {
            // The Sub chain will process as per the registered mode
            chainBuilder.next(AppConfigAPIChainTask(APIInvokeCacheMode.WITH_CACHE)).next(
                SyncAllEntitlementAPIChain())
                    .next(SyncSubscriptionAPIChain(false, true)).next(UpgradeSecondaryAPISilentChain(true))
        } else {
            // Unregistered user / anonymous sub chain
            mAppStateManager.setOnboardingChainCompleted(false)
            chainBuilder.next(FetchClientCredentialTokenAPIChainTask())
                    .addParallelChain(AppConfigAPIChainTask(APIInvokeCacheMode.WITH_CACHE))
                    .addParallelChain(PhoneNumberVerificationChain())
            // An empty client id means the install has none stored yet, so the devices call is
            // appended; otherwise it is left out.
            if (mAppStateManager.getCspClientId().isEmpty()) {
                // become new user
                chainBuilder.next(DevicesV2ApiChainTask())
            }
        }

        // at the end of the chain setup  AV SDK
        chainBuilder.next(SetupAVSDKChain(mAppStateManager, mProductSettings))
        return chainBuilder.getRoot()
    }

    /**
     * clear the old suit features json
     */
    private fun clearFeatureJson() {
        // Do cleanup
        mAppStateManager.setFeatureJSON("")
        mAppStateManager.setEinsteinFeatureListJSON("")
    }

    /**
     * On Completion of the background chain.
     */
    private fun onBackgroundOrchestrationCompleted() {
        McLog.d(TAG, "Background Orchestration completed")
        // Only the anonymous path needs these steps: its branch in createChains set the
        // onboarding-chain flag to false, and this restores it to true. The signed-in path never
        // changed that flag.
        if (!isUserAuthenticated) {
            if (NavigationStateHelper.isKeyGuardFlow(mAppStateManager)) {
                // Key guard flow is marked as activation code flow
                mAppStateManager.setActivationCodeFlow(true)
            }
            // notify the App Flyer Customer ID
            RegisterAppsFlyerCustomerIdEvent(mAppStateManager.getCspClientId()).publish()
            mAppStateManager.setOnboardingChainCompleted(true)
        }
        // Published on both paths, after the state updates above.
        EventInitializeFeatures().publish()
    }

    /**
     * On Completion of Onbaording.
     */
    override fun onCompleted(chainOutput: ChainOutput) {
        // After the cancel check, onOperationCompleted receives COMPLETED with no error and retry
        // off, and is passed the completion state name. Only then do the follow-up steps in
        // onBackgroundOrchestrationCompleted run.
        McLog.d(TAG, "onCompleted: output:$chainOutput")
        if (isCancelled()) {
            McLog.d(TAG, "onCompleted: cancelled so discarding notification")
            return
        }
        // Notify Completion
        onOperationCompleted(OrchestrationStatus.COMPLETED, null, false, "m1a_einsteinification_1_on_boarding_completed")

        onBackgroundOrchestrationCompleted()
    }

    /**
     * On Chain failure
     */
    override fun onFailed(failedChain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {
        McLog.d(TAG, "onFailed: chain:" + failedChain.getName() + ", error:" + chainError + ",output:" + chainOutput)
        if (isCancelled()) {
            McLog.d(TAG, "onFailed: cancelled so discarding notification")
            return
        }

        // The two guard chains end the run as FAILED without retry, since per their logs a failure
        // means this install is outside the upgrade flow. Any other chain failure is reported as
        // FAILED with its error and with retry set to true.
        if ("Eula.Guard" == failedChain.getName()) {
            McLog.d(TAG, "Eula check failed so mark it as completed")
            // Notify Completion without retry
            onOperationCompleted(OrchestrationStatus.FAILED, null, false)
        } else if ("MigrateToM1A.Guard" == failedChain.getName()) {
            McLog.d(TAG, "Migration guard check is failed so its not a migration flow")
            // Notify Completion without retry
            onOperationCompleted(OrchestrationStatus.FAILED, null, false)
        } else {
            McLog.d(TAG, "Orchestration failed $chainError")
            onOperationCompleted(OrchestrationStatus.FAILED, chainError, true)
        }
    }

    companion object {
        private const val TAG = "AppUpgrade.bkGround"
    }
}
