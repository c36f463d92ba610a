package com.zenrivio.sdk.vsm;

/** The result of scanning one object, with named properties (e.g. the cloud scan's error code). */
public interface ScanResult {
    Object getProperty(String name);
}
