/*
 * Carries a snapshot of hero alert state: the latest breach and credit alert ids, the suspicious
 * transaction count, and which alert kinds are new.
 */
package com.android.mcafee.providers

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class HeroAlertDetails(
    val idmBreachID: String = "",
    val latestCreditMonitorAlertID: String = "",
    val ftmSuspiciousCount: Int = 0,
    val isNewBreachAvailable: Boolean = false,
    val hasSuspiciousTransactions: Boolean = false,
    val isNewCreditMonitoringAlertAvailable: Boolean = false

)
