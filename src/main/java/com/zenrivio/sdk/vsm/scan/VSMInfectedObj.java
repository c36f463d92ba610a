package com.zenrivio.sdk.vsm.scan;

/** A scanned object with the threats found in it. */
public interface VSMInfectedObj {
    VSMScanObj getScanObj();

    VSMThreat[] getThreats();
}
