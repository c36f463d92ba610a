package com.android.mcafee.ui.framework

import com.android.mcafee.eventsbus.Event

/** Asks for the partner branding at [url] to be downloaded. */
class EventDownloadDynamicBranding() : Event() {
    constructor(url: String) : this() {
        data["url"] = url
    }
}
