package com.zenrivio.sdk.scan.scanners.vsm;

/** Values of the VSM scanner's "scan_type" option. */
public final class VSMScanOptions {
    private VSMScanOptions() {
    }

    public enum ScanTypes {
        ManualScan, ScheduleScan, AppScan;

        public static ScanTypes getScanType(String name) {
            for (ScanTypes t : values()) {
                if (t.name().equals(name)) return t;
            }
            return null;
        }
    }
}
