/*
 * Builds and runs a chain of tasks that resolves an entitlement strategy and custom claims, syncs
 * the device, entitlements and subscription, and posts the outcome to liveData as a bundle with a
 * "status" and a Gson JSON "response". The event's "switchSubscription" flag and the stored
 * subscription's migrationStatus decide which tasks join the chain. The flag also decides whether
 * the sticky-strategy and refresh-token flags in AppStateManager are updated. The three injected
 * fields are filled at the start of run, so nothing here may read them before injection.
 */
package com.android.mcafee.activation.registration.entitlestickystrategy.action

import android.app.Application

import androidx.core.os.bundleOf

import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.registration.customclaims.CustomClaimsChain
import com.android.mcafee.activation.registration.entitlestrategy.EntitlementStrategyChain
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.impl.AnalyticsInformationApiChainTask
import com.android.mcafee.chain.common.impl.AppConfigAPIChainTask
import com.android.mcafee.chain.common.impl.SMBStatusAPIChain
import com.android.mcafee.chain.common.impl.SyncAllEntitlementAPIChain
import com.android.mcafee.chain.common.impl.SyncDeviceAPIChain
import com.android.mcafee.chain.common.impl.SyncSubscriptionAPIChain
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.google.gson.Gson
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.auth0.AuthOManager

import javax.inject.Inject

class SubscriptionStrategySyncAction(application: Application, eventLiveData: EventWithLiveData) :
    AndroidActionASyncWithLiveData(application, eventLiveData) {

    @Inject
    lateinit var authOManager : AuthOManager

    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var subscription: Subscription

    /**
     * Injection must come right after super.run(), because authOManager, appStateManager and
     * subscription are lateinit and are read below; reading them first would throw.
     */
    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        // A missing key or a non-Boolean value falls back to false through the safe cast.
        val switchSubscription = event.data.get("switchSubscription") as? Boolean ?: false
        val migrationStatus = subscription.getSubscriptionData()?.migrationStatus
        // Example: migrationStatus null and switchSubscription false gives
        // EntitlementStrategyChain then CustomClaimsChain; migrationStatus "TNMIGRATED", or
        // switchSubscription true, starts the chain at CustomClaimsChain.
        val chainBuilder = if (migrationStatus != "TNMIGRATED" && !switchSubscription) {
            ChainBuilder(
                EntitlementStrategyChain(
                    "user_ref_id",
                    null,
                    flow = "user"
                )
            )
                .next(CustomClaimsChain(authOManager))
        } else {
            ChainBuilder(CustomClaimsChain(authOManager))
        }
        chainBuilder.next(
            SyncDeviceAPIChain(
                false
            )
        )
        // SMB status is queried only when switching subscriptions outside the child flow.
        if (switchSubscription && !appStateManager.isChildFlow()){
            chainBuilder.next(SMBStatusAPIChain())
        }

        // Entitlement and subscription syncs are appended after the device sync, and the analytics
        // task is attached with addParallelChain.
        chainBuilder.next(
            SyncAllEntitlementAPIChain()
        ).next(
            SyncSubscriptionAPIChain(false
            , true)
        ).addParallelChain(
            AnalyticsInformationApiChainTask()
        )
        // In the switch flow, app config is fetched last with WITH_CACHE_FORCE_REFRESH.
        if (switchSubscription) {
            chainBuilder.next(
                AppConfigAPIChainTask(
                    APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH,
                    true,
                    false
                )
            )
        }

        val context =
            ChainContextWithLooper.createChainContext(
                application,
                "Registration.EntitlementStickyStrategyChain",
                appStateManager
            )
        // The listener is attached before the root executes, so the chain's outcome can reach
        // liveData.
        context.setChainListener(object : OnChainListener {
            override fun onFailed(
                failedChain: ChainableTask,
                chainError: ChainError,
                chainOutput: ChainOutput
            ) {
                McLog.d("SubscriptionStrategySyncAction", "StickyStrategyChain onFailed : $chainError")
                // In the switch flow the sticky-strategy flag is left unchanged on failure.
                if(!switchSubscription){
                    appStateManager.setStickyStrategyDone(false)
                }
                liveData.postValue(
                    bundleOf(
                        "status" to "failed",
                        "response" to Gson().toJson(chainError)
                    )
                )
            }

            override fun onCompleted(chainOutput: ChainOutput) {
                McLog.d("SubscriptionStrategySyncAction", "StickyStrategyChain onCompleted : $chainOutput")
                // Both flags are marked done only outside the switch flow, so a switch never
                // changes them.
                if(!switchSubscription) {
                    appStateManager.setRefreshTokenDone(true)
                    appStateManager.setStickyStrategyDone(true)
                }
                liveData.postValue(
                    bundleOf(
                        "status" to "success",
                        "response" to Gson().toJson(chainOutput)
                    )
                )
            }

        })
        chainBuilder.root.execute(context)
    }

    companion object {
    }
}
