package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Dismisses the shown notification of this id. */
class DismissNotificationEvent(notificationId: Int) : Event() {
    init {
        data["notificationId"] = notificationId
    }
}
