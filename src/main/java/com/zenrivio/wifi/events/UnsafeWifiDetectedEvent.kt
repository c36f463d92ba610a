package com.zenrivio.wifi.events

import com.android.mcafee.eventsbus.Event

/** An unsafe Wi-Fi was found: its ssid and the risk found on it. */
class UnsafeWifiDetectedEvent(ssid: String, riskType: String) : Event() {
    init {
        data["ssid"] = ssid
        data["risk_type"] = riskType
    }
}
