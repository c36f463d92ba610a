package com.zenrivio.onboarding.scan.events

import com.android.mcafee.eventsbus.Event

/** Asks Safe Wi-Fi to record the network the onboarding scan checked. */
class SaveWifiState(ssid: String) : Event() {
    init {
        data["ssid"] = ssid
    }
}
