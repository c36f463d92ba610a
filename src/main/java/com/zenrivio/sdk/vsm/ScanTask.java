package com.zenrivio.sdk.vsm;

/** A running scan. */
public interface ScanTask {
    void cancel();

    /** 0 to 1. */
    float getProgress();
}
