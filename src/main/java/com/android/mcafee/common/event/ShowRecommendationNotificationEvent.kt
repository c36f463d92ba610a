/*
 * Event whose full constructor writes the id, title, subtitle, message and event name into its
 * data map. It adds the launch Uri under LAUNCH_URI only when one is given. The no-argument
 * constructor adds nothing.
 */
package com.android.mcafee.common.event

import android.net.Uri
import com.android.mcafee.eventsbus.Event

class ShowRecommendationNotificationEvent: Event {
    companion object {
        const val LAUNCH_URI = "launch_uri"
    }
    constructor() : super()

    constructor(
        id: Int,
        title: String,
        subTitle: String = "",
        message: String,
        event: String,
        url: Uri?
    ) : this() {
        data.put("id", id)
        data.put("title", title)
        data.put("subTitle", subTitle)
        data.put("message", message)
        data.put("event", event)
        if (url != null) {
            data.put(LAUNCH_URI, url)
        }
    }
}
