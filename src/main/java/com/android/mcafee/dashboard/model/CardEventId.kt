package com.android.mcafee.dashboard.model

/** Events the dashboard passes to one card. */
enum class CardEventId(private val eventId: Int) {
    ON_RESUME(BuilderEventId.ON_RESUME.eventId);

    fun getEventId(): Int = eventId
}
