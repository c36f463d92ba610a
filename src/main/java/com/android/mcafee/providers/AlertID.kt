/*
 * Ties each hero alert kind to the string id that read handling matches on.
 */
package com.android.mcafee.providers

enum class AlertID(var alertID: String) {
    FTM("FinancialTransactionMonitoringAlert"),
    CREDIT_MONITORING("CreditMonitoringAlert"),
    IDENTITY_MONITORING("IdentityMonitoringAlert")
}
