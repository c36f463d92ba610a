package com.zenrivio.sdk.wifi;

import com.zenrivio.sdk.wifi.result.WifiReputation;

/** Told when a Wi-Fi scan starts, what each scanned object's reputation is, and when it ends. */
public interface ScanObserver {
    void onStart();

    void onScanned(WifiReputation reputation);

    void onComplete();
}
