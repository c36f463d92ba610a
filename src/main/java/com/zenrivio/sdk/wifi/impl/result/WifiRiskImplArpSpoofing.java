package com.zenrivio.sdk.wifi.impl.result;

import android.content.Context;

/** Another device answers for the gateway's address (its MAC changed): ARP spoofing. */
public class WifiRiskImplArpSpoofing extends WifiRiskImpl {
    private final String arpSpoofingMac;
    private final String gateway;
    private final String ssid;
    private final String bssid;

    public WifiRiskImplArpSpoofing(Context context, String arpSpoofingMac, String gateway, String ssid, String bssid, long foundTime) {
        super(context, RiskType.ARPSpoofing, RiskLevel.High, foundTime);
        this.arpSpoofingMac = arpSpoofingMac;
        this.gateway = gateway;
        this.ssid = ssid;
        this.bssid = bssid;
    }

    public String getArpSpoofingMac() {
        return arpSpoofingMac;
    }

    public String getGateway() {
        return gateway;
    }

    public String getSSID() {
        return ssid;
    }

    public String getBSSID() {
        return bssid;
    }
}
