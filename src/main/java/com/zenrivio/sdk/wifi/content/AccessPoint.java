package com.zenrivio.sdk.wifi.content;

/** One access point: the network's SSID and the radio's BSSID (its id). */
public class AccessPoint implements ScanObject {
    private final String ssid;
    private final String bssid;

    public AccessPoint(String ssid, String bssid) {
        this.ssid = ssid == null ? "" : ssid;
        this.bssid = bssid == null ? "" : bssid;
    }

    public String getSSID() {
        return ssid;
    }

    public String getBSSID() {
        return bssid;
    }

    @Override
    public String getID() {
        return bssid;
    }

    @Override
    public String toString() {
        return "AccessPoint[" + ssid + ", " + bssid + "]";
    }
}
