package com.zenrivio.sdk.wifi.realtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.sdk.wifi.ScanObserver;
import com.zenrivio.sdk.wifi.ScanStrategy;
import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.WifiScanTaskImpl;

import java.util.Collections;

/**
 * Real-time scanning: on each Wi-Fi state broadcast, scans the access point the device is
 * connected to, once per newly joined access point.
 */
public class WifiStateChangeListener extends BroadcastReceiver {
    private final ScanStrategy strategy;
    private final ScanObserver observer;
    private String lastBssid = "";
    private WifiScanTaskImpl task;
    private boolean registered = true;

    public WifiStateChangeListener(ScanStrategy strategy, ScanObserver observer) {
        this.strategy = strategy;
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        AccessPoint ap = WifiUtils.getCurrentAccessPoint(app);
        synchronized (this) {
            if (!registered) return;
            if (!WifiUtils.isValidAccessPoint(ap)) {
                lastBssid = "";
                return;
            }
            if (ap.getBSSID().equals(lastBssid)) return;
            lastBssid = ap.getBSSID();
            task = new WifiScanTaskImpl(app, Collections.<ScanObject>singletonList(ap), strategy, observer);
        }
        BackgroundWorker.submit(task);
    }

    /** Stops the running scan; later broadcasts start none. */
    public synchronized void unregister() {
        registered = false;
        if (task != null) task.stopScan();
        task = null;
    }
}
