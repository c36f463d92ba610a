/*
 * Accessibility-monitored browser for the org.mozilla.firefox package. generateDetector is
 * synchronized and creates its FirefoxAccessibilityURLDetector once, returning the same object on
 * later calls, also after stopMonitor.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.FirefoxAccessibilityURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

public class FirefoxBrowser extends AccessibilityBrowser {
    private URLDetector detector = null;

    public FirefoxBrowser(Context context) {
        super(context, "org.mozilla.firefox");
    }

    @Override
    public synchronized URLDetector generateDetector() {
        if (null == detector) {
            detector = new FirefoxAccessibilityURLDetector(mContext, this);
        }
        return detector;
    }

    @Override
    public String getPackageName() {
        return "org.mozilla.firefox";
    }
}
