package com.zenrivio.wifi.events

import com.android.mcafee.eventsbus.Event

/** The connected Wi-Fi is open or weakly encrypted (OpenWifiNotificationCAAction). */
class OpenWifiDetectedEvent(ssid: String, bssid: String, riskType: String) : Event() {
    init {
        data["ssid"] = ssid
        data["bssid"] = bssid
        data["risk_type"] = riskType
    }
}
