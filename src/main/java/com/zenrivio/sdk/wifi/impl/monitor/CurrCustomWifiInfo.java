package com.zenrivio.sdk.wifi.impl.monitor;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;

/** The connected Wi-Fi as the device reports it now: gateway address, SSID and BSSID. */
public class CurrCustomWifiInfo {
    public String gateway = "";
    public String ssid = "";
    public String bssid = "";

    public CurrCustomWifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            DhcpInfo dhcp = wm.getDhcpInfo();
            if (wi != null) {
                ssid = wi.getSSID() == null ? "" : wi.getSSID();
                bssid = wi.getBSSID() == null ? "" : wi.getBSSID();
            }
            if (dhcp != null && dhcp.gateway != 0) {
                gateway = WifiUtils.ipIntToString(dhcp.gateway);
            }
        } catch (Exception e) {
            // Nothing readable: the fields stay empty.
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CurrCustomWifiInfo)) return false;
        CurrCustomWifiInfo other = (CurrCustomWifiInfo) o;
        return TextUtils.equals(gateway, other.gateway) && TextUtils.equals(ssid, other.ssid)
                && TextUtils.equals(bssid, other.bssid);
    }

    @Override
    public int hashCode() {
        return (gateway + "|" + ssid + "|" + bssid).hashCode();
    }
}
