package com.zenrivio.vsm.fw.scan.model

/** The unsafe Wi-Fi network shown at the top of the threat list; its id is the network's name. */
class WIFIThreat(ssid: String) :
    BaseThreat(ssid, ssid, ssid, ssid, VSMContentType.WIFI, RISK.HIGH, Category.WIFI)
