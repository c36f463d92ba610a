package com.zenrivio.android.analytics.report

/** Turns the data of analytics events into SDK hits. */
interface ReportManager {
    fun report(data: MutableMap<String, Any?>)
    fun reportCachedEvent()
    fun reportCardEvent(data: MutableMap<String, Any?>)
    fun reportScreenEvent(data: MutableMap<String, Any?>)
    fun reportUserAttribute(data: MutableMap<String, Any?>)
}
