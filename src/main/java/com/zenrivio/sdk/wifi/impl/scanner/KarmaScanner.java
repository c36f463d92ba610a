package com.zenrivio.sdk.wifi.impl.scanner;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.result.WifiRiskImpl;
import com.zenrivio.sdk.wifi.result.WifiRisk;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A Karma access point answers as any network asked for: the connected BSSID is seen under several SSIDs. */
public class KarmaScanner implements Scanner {
    private final Context appContext;
    private ScanCB scanCallback;

    public KarmaScanner(Context context) {
        appContext = context.getApplicationContext();
    }

    private WifiRisk evaluateRisk(ScanObject obj) {
        if (!(obj instanceof AccessPoint) || !WifiUtils.isConnectedAP(appContext, (AccessPoint) obj)) return null;
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        if (results == null) return null;
        Set<String> ssids = new HashSet<>();
        for (ScanResult r : results) {
            if (((AccessPoint) obj).getBSSID().equalsIgnoreCase(r.BSSID)) ssids.add(r.SSID);
        }
        return ssids.size() > 1
                ? new WifiRiskImpl(appContext, WifiRisk.RiskType.Karma, WifiRisk.RiskLevel.High, System.currentTimeMillis())
                : null;
    }

    @Override
    public String getScannerName() {
        return "KarmaScanner";
    }

    @Override
    public void cancel() {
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
