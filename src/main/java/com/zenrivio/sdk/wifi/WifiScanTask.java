package com.zenrivio.sdk.wifi;

/** A queued or running Wi-Fi scan. */
public interface WifiScanTask {
    WifiScanState getState();

    void stopScan();
}
