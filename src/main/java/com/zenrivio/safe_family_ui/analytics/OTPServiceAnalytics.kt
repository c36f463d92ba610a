/*
 * Publishes an OTP service outcome by mapping constructor values to fixed keys and sending them
 * through SendAnalyticsEvent. currentDate is copied unchanged into hit_creation_time, so the
 * caller must format it.
 */
package com.zenrivio.safe_family_ui.analytics

import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class OTPServiceAnalytics(
    var eventId: String,
    var email: String,
    var otpCode: String,
    var category: String = "authentication",
    var feature: String = "authentication",
    var sendOtpError: String = "",
    var result: String = "success",
    var screenName: String,
    var trigger: String,
    var transactionKey: String = "",
    var culture: String,
    var currentDate: String
) {
    fun publish() {
        val eventData = mutableMapOf<String, Any?>()
        eventData["hit_action"] = eventId
        eventData["hit_category_0"] = category
        eventData["hit_creation_time"] = currentDate
        // The interaction flag here and the hit_label_4 tag "v1" are constants, not constructor
        // values.
        eventData["hit_engagement_interactive"] = 1
        eventData["hit_event_id"] = eventId
        eventData["hit_feature"] = feature
        eventData["hit_screen"] = screenName
        // The email goes under hit_hash_1 exactly as passed in.
        eventData["hit_hash_1"] = email
        eventData["hit_label_0"] = result
        // The error is added only when non-blank, so a success event has no hit_label_1.
        // transactionKey is sent even when empty.
        if (sendOtpError?.isNotBlank() == true) eventData["hit_label_1"] =
            sendOtpError
        eventData["hit_label_2"] = culture
        eventData["hit_label_15"] = transactionKey
        eventData["hit_trigger"] = trigger
        eventData["hit_label_4"] = "v1"
        eventData["event"] = eventId
        SendAnalyticsEvent(
            eventData
        ).publish()
    }
}
