package com.zenrivio.android.analytics.event

/** The user attributes to upload (the daily user-attribute task), marked as user attributes for the report. */
class UserAttributeEvent(data: Map<String, Any?>) : SendAnalyticsEvent(data) {
    init {
        this.data["userAttribute"] = ""
    }
}
