/*
 * Backs the purchase-success screen by refreshing the app's feature state after a purchase and by
 * passing token-refresh and subscription-sync requests to the command bus. refreshFeature builds a
 * two-step chain and reports its result through a new LiveData. The chain first loads app config,
 * then runs a full entitlement sync for an authenticated user or a free-plan catalog fetch
 * otherwise. refreshToken and syncSubscription each publish an event that carries its own new
 * LiveData, and the event's handler posts the answer into it.
 */
package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.impl.AppConfigAPIChainTask
import com.android.mcafee.chain.common.impl.CatalogAPIChainTask
import com.android.mcafee.chain.common.impl.SyncAllEntitlementAPIChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.LaunchRefreshTokenEvent
import com.android.mcafee.common.event.SyncSubscriptionWithLiveDataEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

class PurchaseSuccessViewModel @Inject constructor(
    application: Application,
    private val userInfoProvider: UserInfoProvider,
    private val mLedgerManager: LedgerManager,
    private val mAppStateManager: AppStateManager
):
    AndroidViewModel(application) {

    /**
     * Reading this field before refreshFeature runs throws. Each call replaces it, and the
     * listener reads the field when the chain ends, not when it starts.
     */
    private lateinit var pfSyncLiveData: MutableLiveData<Bundle>

    companion object {
        const val EVENT_TYPE = "event_type"
        const val STATUS = "status"
        const val ERROR_MESSAGE = "error_msg"
        const val ERROR_CODE = "error_code"
    }

    fun getMcafeeSupportURL(): String {
        return userInfoProvider.getMcafeeSupportURL()
    }

    /**
     * The field is assigned before the chain starts, so the listener never finds it uninitialized.
     */
    fun refreshFeature(): MutableLiveData<Bundle> {
        pfSyncLiveData = MutableLiveData()
        executeFeatureRefreshChain()

        return pfSyncLiveData
    }

    private fun executeFeatureRefreshChain() {
        // Authentication is read once, here; that one value sets the app-config flag and also
        // picks the second chain step.
        val isAuthenticated = mLedgerManager.isStatePresent("user_authenticated")
        // 1. Execute AppConfig
        val appConfigAPIChainTask = AppConfigAPIChainTask(
            APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH,
            false,
            isAuthenticated
        )
        // The app-config task is the root; next appends the follow-up step, which runs after the
        // root.
        val chainBuilder = ChainBuilder(appConfigAPIChainTask)
        val appId = "background_onboading_upgrade"
        // 2. 2 Options  - (Authenticated Vs UnAuthenticated)
        if (isAuthenticated) {
            // 2.a Execute SyncAll
            chainBuilder.next(SyncAllEntitlementAPIChain())
        } else {
            // 2.b Execute Catalog
            chainBuilder.next(CatalogAPIChainTask(Plan.FREE))
        }
        // The context binds this run to the application, the app id above and the state manager.
        val chainContext =
            ChainContextWithLooper.createChainContext(getApplication(), appId, mAppStateManager)
        chainContext.setChainListener(object : OnChainListener {

            // One Bundle per chain run, shared by both callbacks. On failure it gets status
            // "failed", the error code and the message; on success it gets only status "success".
            val bundle = Bundle()

            override fun onFailed(
                failedChain: ChainableTask,
                chainError: ChainError,
                chainOutput: ChainOutput
            ) {
                McLog.d(
                    "PurchaseSuccessViewMode",
                    "Features refresh failed - chain ChainError code = " + chainError.code
                            + " message = " + chainError.message
                )
                McLog.d(
                    "PurchaseSuccessViewMode",
                    "Features refresh failed - chain output " + chainOutput.outputMap
                )

                bundle.putString(STATUS, "failed")
                bundle.putString(ERROR_CODE, chainError.code)
                bundle.putString(ERROR_MESSAGE, chainError.message)

                // postValue rather than setValue, so the result can be delivered from a thread
                // other than the main one.
                pfSyncLiveData.postValue(bundle)
            }

            override fun onCompleted(chainOutput: ChainOutput) {
                McLog.d(
                    "PurchaseSuccessViewMode",
                    "Features refreshed - chain output " + chainOutput.outputMap
                )

                bundle.putString(STATUS, "success")
                pfSyncLiveData.postValue(bundle)
            }

        })

        // Execution starts only after the listener is attached, so no callback can fire before it.
        chainBuilder.root.execute(chainContext)
    }

    /**
     * The caller observes the returned LiveData, and the bus handler for the event posts the
     * outcome into it.
     */
    fun refreshToken(): MutableLiveData<Bundle> {
        val receiverLiveData: MutableLiveData<Bundle> = MutableLiveData()
        val launchRefreshToken = LaunchRefreshTokenEvent(receiverLiveData)
        Command.publish(launchRefreshToken)
        return receiverLiveData
    }

    fun syncSubscription(): LiveData<Bundle> {
        val userProfileStatusLiveData = MutableLiveData<Bundle>()
        Command.publish(SyncSubscriptionWithLiveDataEvent(userProfileStatusLiveData))
        return userProfileStatusLiveData
    }

}
