package com.zenrivio.android.analytics.event

/** The user attributes to upload (the daily user-attribute task). */
class UserAttributeEvent(data: Map<String, Any?>) : SendAnalyticsEvent(data)
