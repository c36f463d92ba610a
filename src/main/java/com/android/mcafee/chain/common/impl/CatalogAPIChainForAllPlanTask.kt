/*
 * Chain task that refreshes catalog data for several plans by handing a plan list to
 * CatalogPlansFetchHandler and acting as its OnChainListener. executeTask injects the dependencies
 * and asks SubscriptionUtils which plans need a refresh. It then either starts the fetch or, when
 * that answer is null, completes at once. The handler's result comes back through onCompleted or
 * onFailed, which finish this task, while Handler messages are only logged.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message
import com.android.mcafee.catalog.CatalogPlansFetchHandler
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * A chain task to call the Catalog API for the plans that need a refresh.
 */
open class CatalogAPIChainForAllPlanTask(private val mIsRegistered: Boolean) : BaseChain(), OnChainListener {
    @Inject
    lateinit var mCatalogPlansFetchHandler: CatalogPlansFetchHandler
    @Inject
    lateinit var mProductSettings: ProductSettings
    @Inject
    lateinit var mSubscription: Subscription
    @Inject
    lateinit var mAppStateManager: AppStateManager
    companion object {
        const val NAME = "API.catalogList"
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(), "executeTask for plan retryCount:$retryCount")

        // Injection has to run before getPlanList, which reads the lateinit mAppStateManager and
        // mSubscription.
        injectFrameworkComponent()

        val planList = getPlanList()

        McLog.d(getTag(), "executeTask Fetching for $planList")
        if(planList != null) {
            // An empty list is passed to the handler as null, while a null list skips the fetch
            // entirely.
            mCatalogPlansFetchHandler.fetchPlan(if(planList.isEmpty()) null else planList,this)
        }
        else {
            notifyChainCompleted(null)
        }


        return null
    }

    override fun getLogTag(): String {
        return NAME
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(getTag(),"Catalog handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
    }



    private fun injectFrameworkComponent() {
        (mChainContext.context as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    protected fun getPlanList() : List<Plan>? {
        return SubscriptionUtils.getCatalogPlanNameToRefresh(mIsRegistered, mAppStateManager, mSubscription)
    }

    override fun onCompleted(chainOutput: ChainOutput) {
        McLog.d(getTag(),"Catalogs onCompleted:$chainOutput")
        // Only an explicit false under API.catalog fails this task, with code 404. Any other value
        // counts as success.
        if(chainOutput.getBoolean("API.catalog") == false) {
            notifyChainCompleted(ChainError("404", "failed"))
        }
        else {
            notifyChainCompleted(null)
        }
    }

    override fun onFailed(
        failedChain: ChainableTask,
        chainError: ChainError,
        chainOutput: ChainOutput
    ) {
        McLog.d(getTag(),"Catalogs onFailed:$chainError,out:$chainOutput")
        // The inner chain's error is passed on unchanged.
        notifyChainCompleted(chainError)

    }
}
