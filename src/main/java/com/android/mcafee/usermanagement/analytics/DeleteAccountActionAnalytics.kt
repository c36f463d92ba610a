package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** A delete-account step: started from my account, or completed with its result and count. */
class DeleteAccountActionAnalytics(
    private val action: String,
    private val previousPage: String = "",
    private val category: String = "",
    private val event: String = "",
    private val isTrial: Boolean = false,
    private val trialDaysLeft: String = "",
    private val subPrice: String = "",
    private val subCurrency: String = "",
    private val primary_module: String = "",
    private val page_name: String = "",
    private val is_pps_premium: Boolean = false,
    private val subscription_type: String = "",
    private val result: String = "",
    private val number_of_account_deleted: String = ""
) {
    fun publish() {
        SendAnalyticsEvent(hashMapOf<String, Any?>(
            "hit_event_id" to action, "hit_screen_previous" to previousPage, "hit_category_0" to category, "hit_label_0" to event,
            "hit_label_1" to isTrial, "hit_label_2" to trialDaysLeft, "hit_label_3" to subPrice,
            "hit_label_4" to subCurrency, "hit_feature" to primary_module, "hit_screen" to page_name,
            "hit_label_5" to is_pps_premium, "hit_label_6" to subscription_type, "hit_label_7" to result,
            "hit_label_8" to number_of_account_deleted
        )).publish()
    }
}
