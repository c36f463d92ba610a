package com.zenrivio.sdk.wifi.impl;

import com.zenrivio.sdk.wifi.WifiScanState;

class WifiScanStateImpl implements WifiScanState {
    private volatile int status;
    private volatile long startTime;

    @Override
    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
