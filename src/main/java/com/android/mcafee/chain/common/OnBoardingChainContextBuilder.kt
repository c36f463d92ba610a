package com.android.mcafee.chain.common

import android.content.Context
import com.android.mcafee.chain.ChainContext
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager

/** Contexts for the onboarding chains. */
object OnBoardingChainContextBuilder {
    fun getChainContextWithLooper(context: Context, appStateManager: AppStateManager, chainName: String): ChainContext =
        ChainContextWithLooper.createChainContext(context, chainName, CustomChainContext(appStateManager, null))

    fun getChainContextWithLooper(
        context: Context, appStateManager: AppStateManager, ledgerManager: LedgerManager, chainName: String
    ): ChainContext =
        ChainContextWithLooper.createChainContext(context, chainName, CustomChainContext(appStateManager, ledgerManager))
}
