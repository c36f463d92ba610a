package com.zenrivio.sdk.wifi.impl.monitor;

import android.content.Context;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.impl.result.WifiRiskImplArpSpoofing;

/** While enabled, checks the gateway's MAC address in the ARP table every interval and reports a change to its observer. */
public class ArpTableMonitor extends ArpDetectorBase {
    private static final long INTERVAL_MS = 30_000L;
    private static ArpTableMonitor instance;
    private boolean enabled;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!isEnabled()) return;
            if (isWifiConnected() && isPermissionGranted()) {
                WifiRiskImplArpSpoofing risk = doFindRisk();
                if (risk != null) notifyThreat(new AccessPoint(risk.getSSID(), risk.getBSSID()), risk);
            } else {
                clearCache();
            }
            BackgroundWorker.getSharedHandler().postDelayed(this, mInterval);
        }
    };

    protected ArpTableMonitor(Context context) {
        super(context);
        mInterval = INTERVAL_MS;
    }

    public static synchronized ArpTableMonitor getInstance(Context context) {
        if (instance == null) instance = new ArpTableMonitor(context);
        return instance;
    }

    /** Compares the gateway's MAC with the one seen last; the first call only records it. */
    public WifiRiskImplArpSpoofing findRisk() {
        return doFindRisk();
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setMonitorEnabled(boolean enable) {
        if (enabled == enable) return;
        enabled = enable;
        BackgroundWorker.getSharedHandler().removeCallbacks(check);
        if (enable) {
            BackgroundWorker.getSharedHandler().post(check);
        } else {
            clearCache();
        }
    }
}
