package com.zenrivio.solnovik.api.trackers

enum class AnalyticsTrackerType(val value: String) {
    EVENT("event"),
    SCREEN("screen"),
    USER_ATTRIBUTE("user_attribute")
}
