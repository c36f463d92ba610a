package com.zenrivio.wifi.safelist.data

/** One safelist entry of the exclusion config: the network and the threat level suppressed on it. */
data class SafelistInfo(val ssid: String = "", val wifiAlertThreatLevel: Int = 0)
