package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Removes the stored notification matching the title and message (and category, when given) of a feature. */
class DeleteNotificationAnyEvent(title: String, message: String, category: String?, featureTag: String) : Event() {
    init {
        data["title"] = title
        data["message"] = message
        category?.let { data["category"] = it }
        data["featureTag"] = featureTag
    }
}
