package com.zenrivio.sdk.wifi.impl.scanner;

import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.result.WifiRisk;

/** One check a scan task runs on each object; it reports through its ScanCB. */
public interface Scanner {
    interface ScanCB {
        void scanning(Scanner scanner, ScanObject curObj);

        /** risk is null when the check found nothing. */
        void finished(Scanner scanner, ScanObject obj, WifiRisk risk);

        void report(Scanner scanner, ScanObject obj);
    }

    String getScannerName();

    void cancel();

    void setScanCB(ScanCB cb);

    void setScannerArguments(WiFiScannerArguments args);

    void scan(ScanObject wifiObject);
}
