package com.zenrivio.vsm.ui.vsm;

/** The virus scan's part of a device scan: its state, threats found by this scan and in all, and its progress. */
public class ScanReport {
    private final State state;
    private int currScanThreatCount;
    private int totalThreatCount;
    private final ScanProgressDetail progressDetail;

    public ScanReport(State state, int currScanThreatCount, int totalThreatCount, ScanProgressDetail progressDetail) {
        this.state = state;
        this.currScanThreatCount = currScanThreatCount;
        this.totalThreatCount = totalThreatCount;
        this.progressDetail = progressDetail;
    }

    public ScanReport(ScanReport other) {
        this(other.state, other.currScanThreatCount, other.totalThreatCount, other.progressDetail);
    }

    public State getState() {
        return state;
    }

    public int getCurrScanThreatCount() {
        return currScanThreatCount;
    }

    public void setCurrScanThreatCount(int count) {
        currScanThreatCount = count;
    }

    public int getTotalThreatCount() {
        return totalThreatCount;
    }

    public void setTotalThreatCount(int count) {
        totalThreatCount = count;
    }

    public ScanProgressDetail getProgressDetail() {
        return progressDetail;
    }
}
