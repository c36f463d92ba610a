package com.zenrivio.safewifi.ui.viewmodel

/** One row of the trusted Wi-Fi list: the network's bssid and the name shown (nickname or ssid). */
data class TrustedWifiListModel(val bssid: String, val trustedItemTitle: String, val ssid: String)
