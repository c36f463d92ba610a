package com.zenrivio.sdk.wifi;

/** A scan task's state: status 1 started, 2 running, 0 done, 4 stopped; and when it started. */
public interface WifiScanState {
    int getStatus();

    long getStartTime();
}
