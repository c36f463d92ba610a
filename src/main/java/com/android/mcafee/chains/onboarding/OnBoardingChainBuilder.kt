/*
 * Assembles the onboarding task chains from individual chain tasks, each built with a ChainBuilder
 * and handed back as its root task. onBoardingChain1 and the background orchestration chain run
 * static config, referrer attribution, migration and EULA steps in a fixed order.
 * getOnBoardingChain2 builds the token, app config and catalog API sequence and can hand back a
 * task partway along it, found by name. Every call or read constructs new task objects, so
 * separate callers get separate instances.
 */
package com.android.mcafee.chains.onboarding

import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.common.impl.AppConfigAPIChainTask
import com.android.mcafee.chain.common.impl.CatalogAPIChainForAllPlanTask
import com.android.mcafee.chain.common.impl.DevicesV2ApiChainTask
import com.android.mcafee.chain.common.impl.FetchClientCredentialTokenAPIChainTask
import com.android.mcafee.chains.onboarding.impl.BackgroundUpgradeFlowChain
import com.android.mcafee.chains.onboarding.impl.EulaCheckGuardChain
import com.android.mcafee.chains.onboarding.impl.EulaInfoChainTask
import com.android.mcafee.chains.onboarding.impl.GARefererAttributionChain
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.chains.onboarding.impl.MigrateFlowGuardChain
import com.android.mcafee.chains.onboarding.impl.MigrateFromMMSToM1AChain
import com.android.mcafee.chains.onboarding.impl.SetupABTestChain
import com.android.mcafee.chains.onboarding.impl.SetupAVSDKChain
import com.android.mcafee.chains.onboarding.impl.SetupAnalyticsSDKChain
import com.android.mcafee.chains.onboarding.impl.SetupMessagingSDKChain
import com.android.mcafee.chains.onboarding.impl.ShowEulaChainTask
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager

object OnBoardingChainBuilder {

    /**
     * A custom getter, so each read of this property builds a fresh chain rather than returning a
     * stored one.
     */
    val onBoardingChain1: ChainableTask get() {
        return ChainBuilder(LoadStaticConfigChain())
                .next(BackgroundUpgradeFlowChain())
                .next(GARefererAttributionChain())
                .next(MigrateFromMMSToM1AChain())
                .next(EulaInfoChainTask())
                .next(ShowEulaChainTask())
                .root
    }

    fun getOnBoardingChain2(
            rootChainName: String? = null,
            abTestNeeded: Boolean,
            isClientIdEmpty: Boolean
    ): ChainableTask {

        val rootChain = ChainBuilder(
                FetchClientCredentialTokenAPIChainTask()
        ).next(
                AppConfigAPIChainTask(APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH)
        )
        // DevicesV2ApiChainTask is chained with next only when isClientIdEmpty is true. The AB
        // test setup and the all-plan catalog call are attached with addParallelChain instead of
        // next.
        if (isClientIdEmpty) {
            rootChain.next(DevicesV2ApiChainTask())
        }
        if (abTestNeeded) {
            rootChain.addParallelChain(
                    SetupABTestChain()
            )
        }
        rootChain.addParallelChain(
                CatalogAPIChainForAllPlanTask(false)
        )

        // Follows the next() links from the root to the first task whose getName() equals
        // rootChainName, so the caller can start partway along. For example, "API.Initialize"
        // matches none of these tasks, so the loop runs off the end with root null and the whole
        // chain from rootChain.root is returned.
        var root: ChainableTask? = rootChain.root

        while (root != null) {
            if (root.getName() == rootChainName)
                break
            root = root.next()
        }
        return root ?: rootChain.root
    }

    fun getChainForBackgroundOrchestration(
            productSettings: ProductSettings,
            appStateManager: AppStateManager
    ): ChainableTask {

        // Compared with onBoardingChain1, this order starts with referrer attribution and uses
        // guard tasks in place of the EULA display. It ends with analytics, messaging and AV SDK
        // setup, and only SetupAVSDKChain receives the passed settings and state manager.
        return ChainBuilder(GARefererAttributionChain())
                .next(LoadStaticConfigChain())
                .next(MigrateFromMMSToM1AChain())
                .next(MigrateFlowGuardChain())
                .next(EulaInfoChainTask())
                .next(EulaCheckGuardChain())
                .next(SetupAnalyticsSDKChain())
                .next(SetupMessagingSDKChain())
                .next(SetupAVSDKChain(appStateManager,productSettings))
                .root
    }

    /**
     * A single-task chain whose app config call uses WITH_CACHE, not the WITH_CACHE_FORCE_REFRESH
     * mode used in getOnBoardingChain2.
     */
    fun getChainForKeyCardSetUp(): ChainableTask {
        return ChainBuilder(
                AppConfigAPIChainTask(
                        APIInvokeCacheMode.WITH_CACHE
                ))
                .root
    }
}
