package com.android.mcafee.catalog

import android.app.Application
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.impl.CatalogAPIChainTask
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

/** Fetches the catalogs of several plans side by side in one chain. */
class CatalogPlansFetchHandler @Inject constructor(
    private val mApplication: Application,
    private val mAppStateManager: AppStateManager
) {
    companion object {
        const val CHAIN_NAME = "Refresh.CatalogAPIChainForAllPlanTask"
    }

    /** Fetches [plans], or every plan when null or empty, and tells [listener] how the chain ended. */
    fun fetchPlan(plans: List<Plan>?, listener: OnChainListener) {
        val list = plans?.takeIf { it.isNotEmpty() } ?: Plan.values().filter { it != Plan.NONE }
        val builder = ChainBuilder(CatalogAPIChainTask(list.first()))
        list.drop(1).forEach { builder.addParallelChain(CatalogAPIChainTask(it)) }
        val context = ChainContextWithLooper.createChainContext(mApplication, CHAIN_NAME, mAppStateManager)
        context.setChainListener(listener)
        builder.root.execute(context)
    }
}
