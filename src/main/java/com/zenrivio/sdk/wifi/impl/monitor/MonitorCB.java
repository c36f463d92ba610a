package com.zenrivio.sdk.wifi.impl.monitor;

import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.result.WifiRisk;

/** Told what a monitor found on the access point (a null risk: nothing). */
public interface MonitorCB {
    void onFinished(AccessPoint ap, WifiRisk risk);
}
