package com.zenrivio.sdk.scan;

import java.util.Arrays;
import java.util.List;

/** Which scanners a device scan runs, in order (those given options). */
public enum ScanStrategy {
    SCAN_ALL(Scanner.VSM_DAT, Scanner.VSM, Scanner.WIFI),
    SCAN_AV(Scanner.VSM_DAT, Scanner.VSM),
    SCAN_WIFI_AVAPP(Scanner.WIFI, Scanner.VSM_DAT, Scanner.VSM);

    private final List<Scanner> scanners;

    ScanStrategy(Scanner... scanners) {
        this.scanners = Arrays.asList(scanners);
    }

    public List<Scanner> getScanners() {
        return scanners;
    }
}
