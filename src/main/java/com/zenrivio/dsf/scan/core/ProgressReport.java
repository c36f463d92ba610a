package com.zenrivio.dsf.scan.core;

/** A snapshot of a running scan. */
public class ProgressReport {
    private final float progress;
    private final int scannedCount;
    private final int infectedCount;
    private final String currentObj;

    public ProgressReport(float progress, int scannedCount, int infectedCount, String currentObj) {
        this.progress = progress;
        this.scannedCount = scannedCount;
        this.infectedCount = infectedCount;
        this.currentObj = currentObj;
    }

    /** 0 to 1. */
    public float getProgress() {
        return progress;
    }

    public int getScannedCount() {
        return scannedCount;
    }

    public int getInfectedCount() {
        return infectedCount;
    }

    /** URI of the object being scanned, null before the first one. */
    public String getCurrentObj() {
        return currentObj;
    }
}
