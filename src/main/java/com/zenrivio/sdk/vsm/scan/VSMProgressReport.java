package com.zenrivio.sdk.vsm.scan;

/** Progress of a running VSM scan. */
public interface VSMProgressReport {
    /** 0 to 1. */
    float getProgress();

    int getScannedCount();

    int getInfectedCount();
}
