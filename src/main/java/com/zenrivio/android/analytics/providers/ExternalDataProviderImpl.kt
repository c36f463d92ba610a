package com.zenrivio.android.analytics.providers

import com.android.mcafee.ledger.LedgerManager

/** Answers analytics from the app's ledger: the EULA counts as accepted once "eula_accepted" is recorded. */
class ExternalDataProviderImpl(private val ledgerManager: LedgerManager) : ExternalDataProvider {
    override fun isEulaAccepted(): Boolean = ledgerManager.isStatePresent("eula_accepted")
}
