package com.android.mcafee.dashboard.model

/** Events the dashboard passes to every card builder. */
enum class BuilderEventId(val eventId: Int) {
    ON_VIEW_CREATED(1), ON_RESUME(2), ON_PAUSE(3), CLOUD_CARD_AVAILABLE(4)
}
