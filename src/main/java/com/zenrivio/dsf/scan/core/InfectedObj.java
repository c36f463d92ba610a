package com.zenrivio.dsf.scan.core;

/** A scanned object together with the threats found in it. */
public class InfectedObj {
    private final ScanObj scanObj;
    private final Threat[] threats;

    public InfectedObj(ScanObj scanObj, Threat[] threats) {
        this.scanObj = scanObj;
        this.threats = threats;
    }

    public ScanObj getScanObj() {
        return scanObj;
    }

    public Threat[] getThreats() {
        return threats;
    }

    public String getContentType() {
        return scanObj.getContentType();
    }
}
