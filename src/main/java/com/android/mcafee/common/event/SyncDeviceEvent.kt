package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Syncs this device's details with the backend; a silent sync shows nothing. */
class SyncDeviceEvent(isSilent: Boolean) : Event() {
    init {
        data["isSilent"] = isSilent
    }
}
