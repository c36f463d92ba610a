package com.zenrivio.safewifi.ui.events

import com.android.mcafee.eventsbus.Event

/** Reports the SMB Safe Wi-Fi configuration state. */
class SafeWifiConfigureSmbStateEvent(state: String, isConfigured: Boolean) : Event() {
    init {
        data["state"] = state
        data["is_configured"] = isConfigured
    }
}
