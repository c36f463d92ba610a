package com.zenrivio.sdk.scan;

import java.util.Collections;
import java.util.List;

/** Where a device scan stands: its state, overall percent and one report per scanner run so far. */
public class DeviceScanReport {
    private final DeviceScanState scanState;
    private final int percent;
    private final List<ScannerReport> scannerReport;

    public DeviceScanReport(DeviceScanState scanState, int percent, List<ScannerReport> scannerReport) {
        this.scanState = scanState;
        this.percent = percent;
        this.scannerReport = Collections.unmodifiableList(scannerReport);
    }

    public DeviceScanState getScanState() {
        return scanState;
    }

    public int getPercent() {
        return percent;
    }

    public List<ScannerReport> getScannerReport() {
        return scannerReport;
    }

    /** The report of the given scanner, null when it has not run (yet). */
    public ScannerReport getScannerReport(Scanner scanner) {
        for (ScannerReport r : scannerReport) {
            if (r.getScanner() == scanner) return r;
        }
        return null;
    }

    public boolean isProgress() {
        return scanState == DeviceScanState.PROGRESS;
    }

    /** One scanner's part: its progress and the threats it found (VSM infected objects for the VSM scanner). */
    public static class ScannerReport {
        private final Scanner scanner;
        private final ScannerProgress progress;
        private final List<Object> threats;

        public ScannerReport(Scanner scanner, ScannerProgress progress, List<Object> threats) {
            this.scanner = scanner;
            this.progress = progress;
            this.threats = Collections.unmodifiableList(threats);
        }

        public Scanner getScanner() {
            return scanner;
        }

        public ScannerProgress getProgress() {
            return progress;
        }

        public List<Object> getThreats() {
            return threats;
        }

        /** COMPLETED once the scanner reached 100%, PROGRESS before. */
        public DeviceScanState getState() {
            return progress != null && progress.getPercent() >= 100 ? DeviceScanState.COMPLETED : DeviceScanState.PROGRESS;
        }
    }

    public static class ScannerProgress {
        private final int percent;
        private final ScanDetails scanDetails;

        public ScannerProgress(int percent, ScanDetails scanDetails) {
            this.percent = percent;
            this.scanDetails = scanDetails;
        }

        public int getPercent() {
            return percent;
        }

        public ScanDetails getScanDetails() {
            return scanDetails;
        }
    }

    /** What the scanner works on now (detail1: the app or file scanned, or the DAT version). */
    public static class ScanDetails {
        private final String detail1;

        public ScanDetails(String detail1) {
            this.detail1 = detail1;
        }

        public String getDetail1() {
            return detail1;
        }
    }
}
