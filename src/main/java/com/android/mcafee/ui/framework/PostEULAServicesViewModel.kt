package com.android.mcafee.ui.framework

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.CommonChainBuilder
import com.android.mcafee.chain.common.OnBoardingChainContextBuilder
import com.android.mcafee.chains.onboarding.OnBoardingChainBuilder
import com.android.mcafee.common.event.OnBoardingMoveToNextScreenEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * Runs the services that follow the EULA (client-credential token, app config, devices, A/B set-up,
 * catalog: onboarding chain 2) and reports their state to PostEulaServicesFragment.
 */
class PostEULAServicesViewModel @Inject constructor(
    application: Application,
    private val mAppStateManager: AppStateManager,
    private val mLedgerManager: LedgerManager,
    private val mSplitConfigManager: SplitConfigManager,
    private val mUserInfoProvider: UserInfoProvider
) : AndroidViewModel(application) {

    enum class InitState { SYNC_IDLE, SYNC_STARTED, SYNC_PROGRESS, SYNC_DONE, SYNC_FAILED }

    data class InitStateDetails(val initState: InitState, val code: String? = null, val msg: String? = null)

    val initStateLiveData = MutableLiveData(InitStateDetails(InitState.SYNC_IDLE))

    /** Failed runs in a row; the fragment shows the final-attempt page from the third on. */
    var overallAPIRetryCount = 0

    val eulaCspServicesStatus: String
        get() = mAppStateManager.eulaCSPServicesStatus

    val supportURL: String
        get() = mUserInfoProvider.getMcafeeSupportURL()

    val isDataMigrationFlow: Boolean
        get() = mAppStateManager.isDataMigrationFlow

    fun setPostEulaServicesStatus(status: String) {
        mAppStateManager.eulaCSPServicesStatus = status
    }

    fun reset() {
        initStateLiveData.value = InitStateDetails(InitState.SYNC_IDLE)
    }

    fun initPostEulaServices() {
        val chain = if (mAppStateManager.isOnboardingChainCompleted) {
            CommonChainBuilder.getChainForClientCredentialToken()
        } else {
            OnBoardingChainBuilder.getOnBoardingChain2(
                null,
                EULAViewModel.isAbTestNeeded(mAppStateManager, mSplitConfigManager),
                mAppStateManager.getCspClientId().isEmpty()
            )
        }
        val context = OnBoardingChainContextBuilder.getChainContextWithLooper(
            getApplication(), mAppStateManager, mLedgerManager, "post_eula_services"
        )
        context.setChainListener(object : OnChainListener {
            override fun onFailed(failedChain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {
                McLog.d(TAG, "Post EULA services failed at ${failedChain.name}: ${chainError.code}")
                mAppStateManager.setOnboardingChainCompleted(false)
                initStateLiveData.postValue(InitStateDetails(InitState.SYNC_FAILED, chainError.code, chainError.message))
            }

            override fun onCompleted(chainOutput: ChainOutput) {
                McLog.d(TAG, "Post EULA services done")
                mLedgerManager.addState("initialize_successful")
                mAppStateManager.setOnboardingChainCompleted(true)
                initStateLiveData.postValue(InitStateDetails(InitState.SYNC_DONE))
            }
        })
        initStateLiveData.value = InitStateDetails(InitState.SYNC_STARTED)
        chain.execute(context)
        initStateLiveData.value = InitStateDetails(InitState.SYNC_PROGRESS)
    }

    /** Every service answered: onboarding moves on from this screen. */
    fun allAPICallsSucceeded() {
        Command.publish(OnBoardingMoveToNextScreenEvent(NavigationUri.URI_POST_EULA_SERVICES.toString()))
    }

    companion object {
        private const val TAG = "PostEULAServicesViewModel"
    }
}
