package com.zenrivio.sdk.wp.core.urldetection.detector;

import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;

/** Told of each URL a browser's detector sees, and of a browser switching detectors. */
public interface DetectorObserver {

    /** The browsing mode the URL was seen in, where the detector can tell. */
    enum UserMode { Unknown, Normal, Incognito }

    void onDetectURL(String url, Browser browser, UserMode mode);

    void onDetectorChanged(Browser browser);
}
