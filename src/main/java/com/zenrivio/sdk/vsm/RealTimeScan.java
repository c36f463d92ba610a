package com.zenrivio.sdk.vsm;

/** The realtime scans by type ("oas_file_scan", "oas_package_scan", "oas_message_scan", "oas_app_preinstall"). */
public interface RealTimeScan {
    void enable(String scanType);

    void disable(String scanType);

    boolean isEnabled(String scanType);

    void setScanObserver(String scanType, ScanObserver observer);

    void setScanStrategy(ScanStrategy strategy);
}
