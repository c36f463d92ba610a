package com.android.mcafee.framework

import com.android.mcafee.ledger.LedgerManager

/** Checks a [NavigationUri]'s constraints: every ledger state it names must be present. */
object NavigationConstraintValidator {
    @JvmStatic
    fun isNavigationConstraintSatisfied(constraints: List<String>, ledgerManager: LedgerManager): Boolean =
        constraints.all { ledgerManager.isStatePresent(it) }
}
