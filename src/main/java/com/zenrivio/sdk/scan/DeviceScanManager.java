package com.zenrivio.sdk.scan;

import androidx.lifecycle.LiveData;

/** Runs device scans (virus definitions update, virus scan, ...) one at a time and reports them. */
public interface DeviceScanManager {
    /** False when a scan is already running. */
    boolean startScan(ScanStrategy strategy, ScanOptions options);

    void stopScan();

    /** Back to an idle report once a scan has ended. */
    void reset();

    DeviceScanReport getDeviceScanReport();

    /** The state of the current (or last) device scan. */
    DeviceScanState getScanState();

    LiveData<DeviceScanReport> getLiveData();

    ScanOptions getScanOptions();

    void register(DeviceScanListener listener);

    void unRegister(DeviceScanListener listener);
}
