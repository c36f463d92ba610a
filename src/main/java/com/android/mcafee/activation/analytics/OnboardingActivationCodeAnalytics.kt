/*
 * Builds the hit map for one activation or onboarding analytics event from its constructor values,
 * then either publishes it or caches it. publish decides by cspClientId. A non-empty value sends a
 * SendAnalyticsEvent through Command at once. An empty value only adds the map to the shared
 * AnalyticsCachedEvents.cachedEvents list.
 */
package com.android.mcafee.activation.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsCachedEvents

class OnboardingActivationCodeAnalytics(var eventId: String,
                                        var hitType: String = "event",
                                        var category: String = "protection",
                                        var feature: String = "life_cycle",
                                        var engagementInteractive: Int = 1,
                                        var screenName: String,
                                        var result: String = "success",
                                        var trigger: String = "manual",
                                        var cspClientId: String) {

    fun publish() {
        val mapForActivationTracking = HashMap<String, Any>()

        with(mapForActivationTracking) {
            // eventId fills three keys: hit_action, hit_event_id and event.
            put("hit_action", eventId)
            put("hit_type", hitType)
            put("hit_event_id", eventId)
            put("hit_category_0", category)
            put("hit_feature", feature)
            put("hit_engagement_interactive", engagementInteractive)
            put("hit_screen", screenName)
            put("hit_trigger", trigger)
            // The result, "success" by default, goes under hit_label_0.
            put("hit_label_0", result)
            put("event", eventId)
        }

        // With an empty cspClientId nothing is sent now; the map is only queued in the shared
        // cache.
        if(cspClientId.isNotEmpty()) {
            Command.publish(SendAnalyticsEvent(mapForActivationTracking))
        } else {
            AnalyticsCachedEvents.cachedEvents.add(mapForActivationTracking)
        }
    }

}
