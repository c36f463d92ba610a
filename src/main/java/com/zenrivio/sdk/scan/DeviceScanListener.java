package com.zenrivio.sdk.scan;

public interface DeviceScanListener {
    void onDeviceScanReport(DeviceScanReport scanReport);
}
