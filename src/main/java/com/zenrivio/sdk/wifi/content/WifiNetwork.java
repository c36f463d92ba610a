package com.zenrivio.sdk.wifi.content;

/** A network by its SSID, whichever access point serves it. */
public class WifiNetwork implements ScanObject {
    private final String ssid;

    public WifiNetwork(String ssid) {
        this.ssid = ssid;
    }

    public String getSSID() {
        return ssid;
    }

    @Override
    public String getID() {
        return ssid;
    }
}
