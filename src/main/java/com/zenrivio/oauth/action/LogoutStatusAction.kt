/*
 * Handles the result of a sign-out request. It reads an integer status from the event data and
 * copies every other entry except status and trigger. On 200 or 204 it publishes a manual logout
 * event carrying that copy; on any other status it sends failure analytics. In every case it then
 * broadcasts the resulting status inside the app's own package.
 */
package com.zenrivio.oauth.action

import android.app.Application
import android.content.Intent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.oauth.event.LogoutEvent
import com.zenrivio.oauth.event.LogoutTrigger
import java.util.HashMap
import java.util.LinkedHashMap

class LogoutStatusAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    companion object {
        const val STATUS = "status"

        const val BROADCAST_ACTION_LOGOUT = "com.zenrivio.pps.logout"
    }

    /**
     * Send API failure analytics
     * @param eventID Actual event Id
     * @param triggerType Trigger type
     * @param failureStatus API failure status
     */
    private fun sendFailureAnalytics(eventID: String, triggerType: String, failureStatus: Int) {
        // Builds a fixed onboarding failure hit in which only the event id, trigger and status
        // vary.
        val analyticData = HashMap<String, Any>().apply {
            put("hit_action", eventID)
            put("hit_type", "event")
            put("hit_event_id", eventID)
            put("hit_category_0", "onboarding")
            put("hit_screen", "settings_list")
            put("hit_feature", "life_cycle")
            put("hit_engagement_interactive", 1)
            put("hit_label_0", "failure")
            put("hit_label_1", "$failureStatus, Api Failure")
            put("hit_trigger", triggerType)
            put("event", eventID)
        }
        Command.publish(SendAnalyticsEvent(analyticData))
    }

    override fun run() {
        super.run()
        // A missing or non-Int status becomes 0, which falls into the failure branch.
        var status: Int = getEvent().getData()[STATUS] as? Int ?: 0

        // LinkedHashMap keeps the copied entries in the order they are iterated, minus the status
        // and trigger keys.
        val data = LinkedHashMap<String, Any?>()
        for ((key, value) in getEvent().getData()) {
            if (key != STATUS && key != "trigger") {
                data[key] = value
            }
        }

        when (status) {
            200, 204 -> {
                // Both success codes are normalised to 204, so a 200 result is reported as 204 to
                // the logout event and in the broadcast.
                status = 204
                Command.publish(
                    LogoutEvent(
                        application, LogoutTrigger.MANUAL, status, data = data
                    )
                )
            }
            else -> {
                val triggerType: String = LogoutTrigger.MANUAL.name.lowercase()
                // For example, status 500 yields hit_label_1 "500, Api Failure" with hit_trigger
                // "manual".
                sendFailureAnalytics("pps_signout", triggerType, status)
            }
        }

        val intent = Intent(BROADCAST_ACTION_LOGOUT).apply {
            putExtra(STATUS, status)
            // Setting the package limits delivery of the broadcast to receivers in this app.
            setPackage(application.packageName)
        }
        application.sendBroadcast(intent)
    }
}
