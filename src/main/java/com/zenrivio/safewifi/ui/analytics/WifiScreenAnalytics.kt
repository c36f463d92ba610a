package com.zenrivio.safewifi.ui.analytics

import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

/** A Safe Wi-Fi screen analytics event. Values left at their default are not sent. */
class WifiScreenAnalytics(
    private val trigger: String = "",
    private val screen: String = "",
    private val state: String = "",
    private val category: String = "",
    private val moduleAction: String = "",
    private val affectedSetting: String = "",
    private val screenName: String = "",
    private val screenType: String = "",
    private val action: String = "",
    private val event: String = "",
    private val type: String = "",
    private val src: String = "",
    private val screenDetails: String = "",
    private val pageName: String = "",
    private val label: String = "",
    private val eventValue: String = "",
    private val eventChartName: String = "",
    private val eventActionValue: String = "",
    private val status: String = "",
    private val source: String = "",
    private val result: String = "",
    private val previousView: String = "",
    private val origin: String = "",
    private val feature: String = "",
    private val eventStatus: String = "",
    private val eventActionDetails: String = "",
    private val detailsValue: String = "",
    private val detailsType: String = "",
    private val currentView: String = "",
    private val wifiLabelTitle: String = "",
    private val viewTagName: String = "",
    private val userAction: String = "",
    private val screenView: String = "",
    private val screenValue: String = "",
    private val screenTagName: String = "",
    private val modalName: String = "",
    private val linkName: String = ""
) {
    private val dict = HashMap<String, Any>()

    private fun put(key: String, value: Any) {
        if (value != "" && value != 0) dict[key] = value
    }

    fun publish() {
        put("trigger", trigger)
        put("screen", screen)
        put("state", state)
        put("category", category)
        put("module_action", moduleAction)
        put("affected_setting", affectedSetting)
        put("screen_name", screenName)
        put("screen_type", screenType)
        put("action", action)
        put("event", event)
        put("type", type)
        put("src", src)
        put("screen_details", screenDetails)
        put("page_name", pageName)
        put("label", label)
        put("event_value", eventValue)
        put("event_chart_name", eventChartName)
        put("event_action_value", eventActionValue)
        put("status", status)
        put("source", source)
        put("result", result)
        put("previous_view", previousView)
        put("origin", origin)
        put("feature", feature)
        put("event_status", eventStatus)
        put("event_action_details", eventActionDetails)
        put("details_value", detailsValue)
        put("details_type", detailsType)
        put("current_view", currentView)
        put("wifi_label_title", wifiLabelTitle)
        put("view_tag_name", viewTagName)
        put("user_action", userAction)
        put("screen_view", screenView)
        put("screen_value", screenValue)
        put("screen_tag_name", screenTagName)
        put("modal_name", modalName)
        put("link_name", linkName)
        Command.publish(SendAnalyticsEvent(dict))
    }
}
