package com.zenrivio.wifi.events

import com.android.mcafee.eventsbus.Event

/** A network the app watches became available; a scanned safe Wi-Fi names its ssid and bssid. */
class OnSecureWifiConnectEvent() : Event() {
    constructor(ssid: String, bssid: String) : this() {
        data["ssid"] = ssid
        data["bssid"] = bssid
    }
}
