package com.zenrivio.sdk.wifi.impl.scanner;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.content.WifiNetwork;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.result.WifiRiskImpl;
import com.zenrivio.sdk.wifi.result.WifiRisk;

import java.util.List;

/**
 * Judges the connected network's encryption from the capabilities the device reports for its
 * access point: none (open) or WEP is a risk.
 */
public class OpenWifiScanner implements Scanner {
    private final Context appContext;
    private ScanCB scanCallback;

    public OpenWifiScanner(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The capabilities string of the scan result for this BSSID (or SSID), or null if none is seen. */
    private String findCapabilities(String bssid, String ssid) {
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        if (results == null) return null;
        String plainSsid = ssid == null ? "" : ssid.replace("\"", "");
        for (ScanResult r : results) {
            if (bssid != null && bssid.equalsIgnoreCase(r.BSSID)) return r.capabilities;
        }
        for (ScanResult r : results) {
            if (!plainSsid.isEmpty() && plainSsid.equals(r.SSID)) return r.capabilities;
        }
        return null;
    }

    WifiRisk evaluateRisk(ScanObject obj) {
        String bssid = null;
        String ssid = null;
        if (obj instanceof AccessPoint) {
            if (!WifiUtils.isConnectedAP(appContext, (AccessPoint) obj)) return null;
            bssid = ((AccessPoint) obj).getBSSID();
            ssid = ((AccessPoint) obj).getSSID();
        } else if (obj instanceof WifiNetwork) {
            if (!WifiUtils.isConnectedNetwork(appContext, (WifiNetwork) obj)) return null;
            ssid = ((WifiNetwork) obj).getSSID();
        }
        String caps = findCapabilities(bssid, ssid);
        if (caps == null) return null;
        String c = caps.toUpperCase();
        if (c.contains("WEP")) {
            return new WifiRiskImpl(appContext, WifiRisk.RiskType.WepWifi, WifiRisk.RiskLevel.Medium, System.currentTimeMillis());
        }
        if (!c.contains("WPA") && !c.contains("RSN") && !c.contains("SAE") && !c.contains("EAP")
                && !c.contains("OWE") && !c.contains("PSK")) {
            return new WifiRiskImpl(appContext, WifiRisk.RiskType.OpenWifi, WifiRisk.RiskLevel.Medium, System.currentTimeMillis());
        }
        return null;
    }

    @Override
    public String getScannerName() {
        return "OpenWifiScanner";
    }

    @Override
    public void cancel() {
        // Each check finishes at once; there is nothing running to stop.
        scanCallback = null;
    }

    @Override
    public void setScanCB(ScanCB cb) {
        scanCallback = cb;
    }

    @Override
    public void setScannerArguments(WiFiScannerArguments args) {
        // This check takes no arguments.
    }

    @Override
    public void scan(ScanObject wifiObject) {
        ScanCB cb = scanCallback;
        if (cb == null) return;
        cb.scanning(this, wifiObject);
        cb.finished(this, wifiObject, evaluateRisk(wifiObject));
    }
}
