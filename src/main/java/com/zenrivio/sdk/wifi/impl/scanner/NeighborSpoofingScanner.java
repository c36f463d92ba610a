package com.zenrivio.sdk.wifi.impl.scanner;

import android.content.Context;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.monitor.NeighborSpoofingMonitor;
import com.zenrivio.sdk.wifi.result.WifiRisk;

/** Looks up the gateway's MAC address in the neighbour table; a changed MAC on the connected network is ARP spoofing. */
public class NeighborSpoofingScanner implements Scanner {
    private final Context appContext;
    private ScanCB scanCallback;

    public NeighborSpoofingScanner(Context context) {
        appContext = context.getApplicationContext();
    }

    private WifiRisk evaluateRisk(ScanObject obj) {
        if (!(obj instanceof AccessPoint) || !WifiUtils.isConnectedAP(appContext, (AccessPoint) obj)) return null;
        return NeighborSpoofingMonitor.getInstance(appContext).findRisk();
    }

    @Override
    public String getScannerName() {
        return "NeighborSpoofingScanner";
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
        BackgroundWorker.submit(() -> cb.finished(this, wifiObject, evaluateRisk(wifiObject)));
    }
}
