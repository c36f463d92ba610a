package com.zenrivio.android.analytics.event

/** User attributes to keep in the analytics database until the daily upload. */
class UserAttributeDBInsertEvent(data: Map<String, Any?>) : SendAnalyticsEvent(data)
