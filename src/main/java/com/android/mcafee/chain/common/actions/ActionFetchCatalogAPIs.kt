package com.android.mcafee.chain.common.actions

import android.app.Application
import com.android.mcafee.catalog.CatalogPlansFetchHandler
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Refreshes the catalogs of the plans the user may see, as [SubscriptionUtils.getCatalogPlanNameToRefresh] picks them. */
class ActionFetchCatalogAPIs(application: Application, event: Event) : AndroidActionASync(application, event), OnChainListener {
    @Inject
    lateinit var mCatalogPlansFetchHandler: CatalogPlansFetchHandler
    @Inject
    lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var mSubscription: Subscription
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        val isRegistered = mLedgerManager.isStatePresent("user_authenticated")
        val plans = SubscriptionUtils.getCatalogPlanNameToRefresh(isRegistered, mAppStateManager, mSubscription)
        McLog.d(TAG, "Fetching catalogs for $plans")
        if (plans != null) mCatalogPlansFetchHandler.fetchPlan(plans.ifEmpty { null }, this)
    }

    override fun onCompleted(chainOutput: ChainOutput) {
        McLog.d(TAG, "Catalogs fetched:$chainOutput")
    }

    override fun onFailed(failedChain: ChainableTask, chainError: ChainError, chainOutput: ChainOutput) {
        McLog.d(TAG, "Catalog fetch failed:$chainError")
    }

    private companion object {
        const val TAG = "ActionFetchCatalogAPIs"
    }
}
