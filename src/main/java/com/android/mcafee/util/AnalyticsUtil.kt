package com.android.mcafee.util

import retrofit2.Response

/**
 * Values shared by the analytics events of all screens: when the current screen started loading,
 * the flow it was reached from (the trigger, e.g. "dashboard_card"; blank when reached from services)
 * and the labels describing a failed API call.
 */
object AnalyticsUtil {

    private var screenLoadStartTime = 0L
    private var trigger = ""
    private var moengageCampaignId = ""

    /** Milliseconds since setScreenLoadStartTime; 0 before it was called. */
    val screenLoadTime: Long
        @JvmName("screenLoadTimeValue") get() = getScreenLoadTime()

    fun setScreenLoadStartTime() {
        screenLoadStartTime = System.currentTimeMillis()
    }

    fun getScreenLoadTime(): Long =
        if (screenLoadStartTime == 0L) 0L else System.currentTimeMillis() - screenLoadStartTime

    fun setTrigger(trigger: String) {
        this.trigger = trigger
    }

    fun getScreenFlow(): String = trigger

    fun resetScreenFlow() {
        trigger = ""
    }

    fun resetMoengageCampaignid() {
        moengageCampaignId = ""
    }

    /** Forgets the flow, the campaign and the load start, as when the app's activity goes away. */
    fun reset() {
        resetScreenFlow()
        resetMoengageCampaignid()
        screenLoadStartTime = 0L
    }

    /** Error details of a failed call, with its HTTP status when there was a response. */
    fun getHitLabel1(details: String, response: Response<*>?): String =
        if (response == null) details else "${response.code()} $details"

    /** Request parameters of a failed call, with the path that was called when there was a response. */
    fun getHitLabel3(requestParameters: String?, response: Response<*>?): String =
        if (response == null) requestParameters ?: ""
        else "${response.raw().request.url.encodedPath} ${requestParameters ?: ""}"
}
