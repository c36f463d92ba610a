package com.zenrivio.vsm.ui.vsm;

/** How far the virus scan is: its progress (0 to 1) and the object it is scanning. */
public class ScanProgressDetail {
    public final ProgressReport progressReport;

    public ScanProgressDetail(ProgressReport progressReport) {
        this.progressReport = progressReport;
    }

    public static class ProgressReport {
        private final float percent;
        private final ScanObject vsmScanObject;

        public ProgressReport(float percent, ScanObject vsmScanObject) {
            this.percent = percent;
            this.vsmScanObject = vsmScanObject;
        }

        public float getPercent() {
            return percent;
        }

        public ScanObject getVsmScanObject() {
            return vsmScanObject;
        }
    }

    /** The object being scanned: an app's package name or a file's path. */
    public static class ScanObject {
        private final String displayName;

        public ScanObject(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
