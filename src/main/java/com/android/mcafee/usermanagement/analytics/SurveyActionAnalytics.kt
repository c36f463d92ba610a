package com.android.mcafee.usermanagement.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** A rating survey step (prompted, skipped, completed) with its score and comment. */
class SurveyActionAnalytics(
    private val eventName: String,
    private val medium: String,
    private val ratingSource: String,
    private val instance: String,
    private val score: Int = 0,
    private val comment: String,
    private val culture: String
) {
    fun publish() {
        SendAnalyticsEvent(hashMapOf<String, Any?>(
            "event" to eventName, "hit_event_id" to eventName, "hit_feature" to medium, "hit_trigger" to ratingSource,
            "hit_screen" to instance, "hit_label_0" to score, "hit_label_1" to comment, "hit_label_2" to culture
        )).publish()
    }
}
