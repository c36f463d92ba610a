package com.zenrivio.sdk.vsm;

import com.zenrivio.sdk.vsm.content.ScanSource;

import java.util.List;

/** Follows a scan: its start, each object's result, and the results of the threats found. */
public interface ScanObserver {
    void onStarted();

    void onScanned(ScanSource target, ScanResult result);

    void onCompleted(List results);
}
