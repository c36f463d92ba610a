package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.ScreenEvent

/** Load of an account screen (my account, subscription, phone number, delete account). */
class UserManagementScreenAnalytics(
    private val category: String? = null,
    private val entrypoint: String = "",
    private val actionType: String = "",
    private val screenCount: Int = 0,
    private val screenName: String = "",
    private val subcategory: String? = null,
    private val screenType: String = "",
    private val screenDetails: String = "",
    private val feature: String = "",
    private val screenAction: String = "",
    private val screenActionModel: String = "",
    private val pvValue: String = "",
    private val pvType: String = ""
) {
    fun publish() {
        ScreenEvent(hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load", "hit_category_0" to category, "hit_trigger" to entrypoint,
            "hit_label_0" to actionType, "hit_screen_count" to screenCount, "hit_screen" to screenName,
            "hit_subcategory" to subcategory, "hit_label_1" to screenType, "hit_label_2" to screenDetails,
            "hit_feature" to feature, "hit_action" to screenAction, "hit_label_3" to screenActionModel,
            "hit_label_4" to pvValue, "hit_label_5" to pvType
        )).publish()
    }
}
