/*
 * Drives the EULA onboarding screen through four LiveData flags that the UI observes: splash
 * loader, EULA view, "just a moment" view and error view. callChainableTasks builds two onboarding
 * chains, each with its own context and CompletableDeferred. The shared listeners switch the flags
 * as the EULA task starts and ends, and complete each deferred on chain success or failure. Once
 * both results arrive, success records app and ledger state and publishes the navigation and
 * customer-id events. Any failure instead marks onboarding incomplete and raises the error view.
 */
package com.android.mcafee.ui.framework

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.mcafee.activation.onboarding.EventEulaAccepted
import com.android.mcafee.activation.onboarding.utils.NavigationStateHelper
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.chain.ChainContext
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.OnChainStateListener
import com.android.mcafee.chain.common.CommonChainBuilder
import com.android.mcafee.chain.common.OnBoardingChainContextBuilder
import com.android.mcafee.chains.onboarding.OnBoardingChainBuilder
import com.android.mcafee.common.event.EventTrackEula
import com.android.mcafee.common.event.OnBoardingMoveToNextScreenEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsCachedEvents
import com.zenrivio.android.debug.McLog
import com.zenrivio.csp.event.RegisterAppsFlyerCustomerIdEvent
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Constructor-injected; the state managers and ledger are read by the chain listeners and written
 * only after both chains finish.
 */
@Singleton
class EULAViewModel @Inject constructor(
    application: Application,
    val mAppStateManager: AppStateManager,
    val mModuleStateManager: ModuleStateManager,
    private val mUserInfoProvider: UserInfoProvider,
    private val mBackgroundInitializer: BackgroundInitializer,
    val mLedgerManager: LedgerManager,
    private val mSplitConfigManager: SplitConfigManager
) : AndroidViewModel(application) {

    companion object {
        private val TAG = EULAViewModel::class.java.simpleName
        fun isAbTestNeeded (appStateManager: AppStateManager, splitConfigManager: SplitConfigManager): Boolean {
            return false
        }
    }

    /**
     * Posted true together with hiding the EULA view, when the EULA chain task completes.
     */
    val showJustAMomentView = MutableLiveData<Boolean>()
    /**
     * Raised just before the chains execute, and lowered only when the EULA task starts without a
     * prior acceptance.
     */
    val showSplashLoader = MutableLiveData<Boolean>()
    /**
     * Shown only if the EULA task starts while the ledger lacks eula_accepted.
     */
    val showEulaView = MutableLiveData<Boolean>()
    /**
     * Posted true for each failed chain; nothing in this class resets it to false.
     */
    val showErrorView = MutableLiveData<Boolean>()
    /**
     * Cycles 0, 1, 2, then back to 0 through setRetryCount.
     */
    private var retryCount = 0
    private val maxRetryCount = 2

    fun getLicenseAgreementURL() = mModuleStateManager.getEulaLicenseURL()

    fun getPrivacyURL() = mModuleStateManager.getEulaPrivacyURL()

    fun getSupportURL() = mUserInfoProvider.getMcafeeSupportURL()

    /**
     * Only publishes the acceptance; nothing in this class writes the eula_accepted ledger state.
     */
    fun onEULAAccept() {
        Command.publish(EventEulaAccepted(true))
    }

    fun sendEulaScreenEvent() {
        // Runs in viewModelScope on the IO dispatcher, so the event is dropped if the view model
        // is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            val map: HashMap<String, Any> = hashMapOf()
            map["screen"] = "screen"
            map["hit_category_0"] = "onboarding"
            map["hit_feature"] = "life_cycle"
            map["hit_label_0"] = "success"
            map["hit_engagement_interactive"] = 1
            map["hit_screen"] = "eula"
            map["hit_trigger"] = "manual"
            map["hit_action"] = "pps_screen_load"
            map["hit_event_id"] = "pps_screen_load"
            map["hit_label_3"] = "education"
            // Reads the load time when the coroutine runs, not when this method is called.
            map["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
            map["hit_label_5"] = "screen"
            map["hit_label_6"] = "eula"
            map["hit_label_8"] = "onboarding"

            // Events are held back until the EULA has been accepted
            if(mLedgerManager.isStatePresent("eula_accepted")) {
                Command.publish(SendAnalyticsEvent(map))
            } else {
                // Cached in the shared list instead of being published; this class never sends it
                // later.
                AnalyticsCachedEvents.cachedEvents.add(map)
            }
        }
    }

    /**
     * Both chains get the same kind of state listener, so the EULA task name check alone decides
     * which events change the UI.
     */
    private fun attachChainListeners(chainContext: ChainContext, deferredChainObject: CompletableDeferred<ChainData>) {
        chainContext.setChainStateListener(object: OnChainStateListener {
            override fun onChainNext(fromChain: ChainableTask, toChain: ChainableTask) {
            }
            override fun onChainCompleted(chain: ChainableTask, chainOutput: ChainOutput) {
                McLog.d(TAG, "onChainCompleted: chain ${chain.name}")
                // Other tasks only log; none of them touches the view flags.
                if (chain.name == "onboarding.showeula") {
                    showEulaView.postValue(false)
                    showJustAMomentView.postValue(true)
                }
            }
            override fun onChainFailed(chain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {
                McLog.d(TAG, "onChainFailed: chain ${chain.name} ")
            }
            override fun onChainStarted(chain: ChainableTask) {
                McLog.d(TAG, "onChainStarted: chain ${chain.name} ")
                if (chain.name == "onboarding.showeula"
                    && !mLedgerManager.isStatePresent("eula_accepted")
                ) {
                    showEulaView.postValue(true)
                    showSplashLoader.postValue(false)
                }
            }
        })

        chainContext.setChainListener(object: OnChainListener {
            override fun onFailed(
                failedChain: ChainableTask,
                chainError: ChainError,
                chainOutput: ChainOutput
            ) {
                McLog.d(TAG, "onFailed: $failedChain fails")
                // CompletableDeferred keeps only its first completion, so a later onCompleted for
                // the same chain cannot overwrite this failure.
                deferredChainObject.complete(ChainData(isCompleted = false, chainError = chainError))
            }

            override fun onCompleted(chainOutput: ChainOutput) {
                deferredChainObject.complete(ChainData(isCompleted = true, chainError = null))
                McLog.d(TAG, "onCompleted: ${chainOutput.getOutputMap()} completed")
            }
        })
    }

    /**
     * Starts both onboarding chains and waits for both before deciding between success and the
     * error view.
     */
    fun callChainableTasks() {

        CoroutineScope(Dispatchers.IO).launch {
            // Stored only when empty, so the first value written stays. This runs on its own IO
            // scope and is not ordered with the chains.
            if(mAppStateManager.getDeviceLocalePostEula().isEmpty()) {
                McLog.d(TAG, "Setting deviceLocalePostEula")
                mAppStateManager.setDeviceLocalePostEula(mUserInfoProvider.getCulture())
            }
        }


        CoroutineScope(Dispatchers.Main).launch {
            val chain1 = OnBoardingChainBuilder.onBoardingChain1
            val chain1Context = createChainContext("onboad_eula_chain_1")
            val chain1DeferredObject = CompletableDeferred<ChainData>()
            // Listeners go on before execute, so events from the first task reach the flags and
            // the deferred.
            attachChainListeners(chain1Context, chain1DeferredObject)

            // A run already marked complete only refreshes the client credential token. Otherwise
            // the full second chain runs, told whether the stored client id is empty.
            val chain2 = if(mAppStateManager.isOnboardingChainCompleted()) {
                 CommonChainBuilder.getChainForClientCredentialToken()
            } else {
                OnBoardingChainBuilder.getOnBoardingChain2(null, isAbTestNeeded(mAppStateManager, mSplitConfigManager),
                hasNoCspClientId())
            }

            val chain2Context = createChainContext("onboad_eula_chain_2")
            val chain2DeferredObject = CompletableDeferred<ChainData>()
            attachChainListeners(chain2Context, chain2DeferredObject)

            showSplashLoader.postValue(true)
            // Both are started before either result is awaited.
            chain1.execute(chain1Context)
            chain2.execute(chain2Context)

            // Awaited in order, so even when chain 1 fails this still waits for chain 2 to finish.
            val chain1Result = chain1DeferredObject.await()
            val chain2Result = chain2DeferredObject.await()
            val result = listOf(chain1Result, chain2Result)

            // Both must succeed. For example, true and false takes the else branch and stores
            // false, so the next call runs the full second chain again.
            if(chain1Result.isCompleted &&
                chain2Result.isCompleted) {
                McLog.d(TAG, "callChainableTasks: all done")
                // The EULA CSP services are done: the quick tour may go on from here.
                mAppStateManager.setEulaCSPServicesStatus("SYNC_EULA_CSP_SERVICES_SUCCESS")
                mLedgerManager.addState("initialize_successful")
                // Publishes navigation before setOnboardingChainCompleted(true) is stored on the
                // next line.
                registerAppsFlyerCustomerId()
                mAppStateManager.setOnboardingChainCompleted(true)
            } else {
                mAppStateManager.setOnboardingChainCompleted(false)
                showErrorMessage(result)
            }
        }
    }

    /**
     * In the keyguard flow it marks the activation code flow, sets OBJourney to B and republishes
     * the EULA track event if the ledger has no success. It then moves past the EULA screen.
     */
    private fun allAPICallsSucceeded() {
        McLog.d(TAG, "allAPICallsSucceeded")
        if(isKeyguardFlow()) {
            mAppStateManager.setActivationCodeFlow(true)
        }
        mAppStateManager.setString("OBJourney", "B")
        if(!mLedgerManager.isStatePresent("track_eula_successful")) {
            McLog.d(TAG, "EULA track call was not successful before")
            Command.publish(EventTrackEula())
        }
        Command.publish(OnBoardingMoveToNextScreenEvent(NavigationUri.URI_EULA_SCREEN.toString()))
    }

    private fun registerAppsFlyerCustomerId() {
        // Runs first, so the move-to-next-screen event precedes the customer-id registration
        // event.
        allAPICallsSucceeded()
        Command.publish(RegisterAppsFlyerCustomerIdEvent(mAppStateManager.getCspClientId()))
    }

    fun getRetryCont() = retryCount

    private fun createChainContext(chainName: String): ChainContext {
        // Takes the AppStateManager from mBackgroundInitializer, not the injected
        // mAppStateManager.
        return OnBoardingChainContextBuilder.getChainContextWithLooper(getApplication(),
            mBackgroundInitializer.mAppStateManager, mLedgerManager, chainName)
    }

    private fun hasNoCspClientId(): Boolean {
        // True for an empty stored id; this value feeds getOnBoardingChain2.
        return mAppStateManager.getCspClientId().isEmpty()
    }

    private fun isKeyguardFlow()=
        NavigationStateHelper.isKeyGuardFlow(mAppStateManager)

    private fun showErrorMessage(result: List<ChainData>) {
        McLog.d(TAG, "showErrorMessage: ")
        // With both chains failed, true is posted twice.
        for (chainData in result) {
            if(!chainData.isCompleted) {
                showErrorView.postValue(true)
                val bundle = Bundle()
                bundle.putString("error_code", chainData.chainError?.code)
                bundle.putString("error_msg", chainData.chainError?.message)
            }
        }
    }

    fun setRetryCount() {
        // Wraps at maxRetryCount: a call at 2 resets the count to 0, giving 0 → 1 → 2 → 0.
        if(retryCount == maxRetryCount) {
            retryCount = 0
        } else {
            retryCount++
        }
    }

    /**
     * A success carries a null error; a failure carries the error reported by the chain listener.
     */
    data class ChainData(val isCompleted: Boolean, val chainError: ChainError?)
}
