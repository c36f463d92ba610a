package com.zenrivio.safewifi.ui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** A Safe Wi-Fi action analytics event. Values left at their default are not sent. */
class WifiEventAnalytics(
    private val eventName: String = "",
    private val actualEventName: String = "",
    private val actionType: String = "",
    private val category: String = "",
    private val screenNameSpace: String = "",
    private val trigger: String = "",
    private val screen: String = "",
    private val result: String = "",
    private val wifiSecurity: String = "",
    private val type: String = "",
    private val status: String = "",
    private val interactive: Int = 0,
    private val count: Int = 0,
    private val widgetName: String = "",
    private val value: String = "",
    private val state: String = "",
    private val sectionName: String = "",
    private val pfm: String = "",
    private val pageName: String = "",
    private val flowName: String = "",
    private val feature: String = "",
    private val action: String = "",
    private val wifiState: String = "",
    private val src: String = "",
    private val screenName: String = "",
    private val screenFlow: String = "",
    private val resultType: String = "",
    private val response: String = "",
    private val promptReason: String = "",
    private val priority: Int = 0,
    private val page: String = "",
    private val moduleAction: String = "",
    private val label3: String = "",
    private val label2: String = "",
    private val label: String = "",
    private val hitTag: String = "",
    private val hitLabel3: String = "",
    private val hitLabel1: String = "",
    private val failureReason: String = "",
    private val eventValue: String = "",
    private val eventType: String = "",
    private val eventID: String = "",
    private val eventChartName: String = "",
    private val eventCategory: String = "",
    private val errorTitle: String = "",
    private val deviceDiscoveryOnboarded: String = "",
    private val currentFlow: String = "",
    private val cohort: String = "",
    private val affectedSetting: String = ""
) {
    private val dict = HashMap<String, Any>()

    private fun put(key: String, value: Any) {
        if (value != "" && value != 0) dict[key] = value
    }

    fun publish() {
        put("event_name", eventName)
        put("actual_event_name", actualEventName)
        put("action_type", actionType)
        put("category", category)
        put("screen_name_space", screenNameSpace)
        put("trigger", trigger)
        put("screen", screen)
        put("result", result)
        put("wifi_security", wifiSecurity)
        put("type", type)
        put("status", status)
        put("interactive", interactive)
        put("count", count)
        put("widget_name", widgetName)
        put("value", value)
        put("state", state)
        put("section_name", sectionName)
        put("pfm", pfm)
        put("page_name", pageName)
        put("flow_name", flowName)
        put("feature", feature)
        put("action", action)
        put("wifi_state", wifiState)
        put("src", src)
        put("screen_name", screenName)
        put("screen_flow", screenFlow)
        put("result_type", resultType)
        put("response", response)
        put("prompt_reason", promptReason)
        put("priority", priority)
        put("page", page)
        put("module_action", moduleAction)
        put("label3", label3)
        put("label2", label2)
        put("label", label)
        put("hit_tag", hitTag)
        put("hit_label3", hitLabel3)
        put("hit_label1", hitLabel1)
        put("failure_reason", failureReason)
        put("event_value", eventValue)
        put("event_type", eventType)
        put("event_id", eventID)
        put("event_chart_name", eventChartName)
        put("event_category", eventCategory)
        put("error_title", errorTitle)
        put("device_discovery_onboarded", deviceDiscoveryOnboarded)
        put("current_flow", currentFlow)
        put("cohort", cohort)
        put("affected_setting", affectedSetting)
        Command.publish(SendAnalyticsEvent(dict))
    }
}
