package com.android.mcafee.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent

/** The load of a trial or subscription screen of the dashboard, with the campaign that led there. */
class DashboardTrialSubsScreenAnalytics(var screenLocation: String, var internalCampaignId: String) {
    fun publish() {
        ScreenEvent(hashMapOf<String, Any?>(
            "hit_event_id" to "pps_screen_load", "hit_screen" to screenLocation, "hit_feature" to "subscription",
            "hit_category_0" to "subscription", "hit_trigger" to "manual", "hit_label_5" to internalCampaignId,
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime()
        )).publish()
    }
}
