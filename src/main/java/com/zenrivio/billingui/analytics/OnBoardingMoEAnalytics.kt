package com.zenrivio.billingui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** Tells MoEngage that account creation started after a purchase, with the user's plan cohort. */
class OnBoardingMoEAnalytics(
    private val advancePlusPlanCohortValue: String
) {
    fun publish() {
        val map = HashMap<String, Any>()

        map["event_moe"] = ""
        map["event"] = "pps_onboarding_account_creation_started"
        map["hit_type"] = "event"
        map["hit_event_id"] = "pps_onboarding_account_creation_started"
        map["hit_category_0"] = "onboarding"
        map["hit_action"] = ""
        map["hit_label_25"] = advancePlusPlanCohortValue

        Command.publish(SendAnalyticsEvent(map))
    }
}
