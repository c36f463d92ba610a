package com.zenrivio.android.analytics.event

/** A screen hit; the screen is named by data's "hit_screen". */
class ScreenEvent(data: Map<String, Any?>) : SendAnalyticsEvent(data)
