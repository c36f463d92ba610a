package com.android.mcafee.chain.common

import android.content.Context
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContext
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.common.impl.FetchClientCredentialTokenAPIChainTask
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager

/** Chains and contexts shared by several flows. */
object CommonChainBuilder {
    fun getChainContextWithLooper(
        context: Context, appStateManager: AppStateManager, ledgerManager: LedgerManager, chainName: String
    ): ChainContext =
        ChainContextWithLooper.createChainContext(context, chainName, CustomChainContext(appStateManager, ledgerManager))

    fun getChainForClientCredentialToken(): ChainableTask =
        ChainBuilder(FetchClientCredentialTokenAPIChainTask()).root
}
