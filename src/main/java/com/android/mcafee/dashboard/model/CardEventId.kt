package com.android.mcafee.dashboard.model

/** Events the dashboard passes to one card. */
enum class CardEventId(private val eventId: Int) {
    ON_RESUME(BuilderEventId.ON_RESUME.eventId),
    ON_VIEW_CREATED(BuilderEventId.ON_VIEW_CREATED.eventId);

    fun getEventId(): Int = eventId
}
