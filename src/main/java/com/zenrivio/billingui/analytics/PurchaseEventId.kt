package com.zenrivio.billingui.analytics

/** Purchase funnel analytics events; callers send [eventId]. */
enum class PurchaseEventId(val eventId: String) {
    PPS_PURCHASE_INITIATED("pps_purchase_initiated"),
    PPS_PURCHASE_INITIATED_MOE("pps_purchase_initiated_moe"),
    PPS_PURCHASE_SUBSCRIPTION_SELECTION("pps_purchase_subscription_selection"),
    PPS_PURCHASE_LEGAL_CONSENT("pps_purchase_legal_consent"),
    PPS_PURCHASE_CANCEL("pps_purchase_cancel"),
    PPS_PURCHASE_UNSUCCESSFUL("pps_purchase_unsuccessful"),
    PPS_PURCHASE_RESTORE("pps_purchase_restore"),
    PPS_PURCHASE_COMPLETE("pps_purchase_complete"),
    PPS_PURCHASE_COMPLETED("pps_purchase_completed")
}
