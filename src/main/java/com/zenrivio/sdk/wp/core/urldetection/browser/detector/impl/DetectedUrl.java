package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver;

/**
 * Store the url and usermode together
 *
 */
class DetectedUrl {
    public final DetectorObserver.UserMode userMode;
    public final String url;
    public DetectedUrl(DetectorObserver.UserMode userMode, String url) {
        this.userMode = userMode;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Url is : "+this.url + ", mode is : "+this.userMode;
    }
}
