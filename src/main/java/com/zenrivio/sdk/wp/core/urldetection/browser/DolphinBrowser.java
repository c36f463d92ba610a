/*
 * Accessibility-monitored browser for the mobi.mgeek.TunnyBrowser package, with a lazily created
 * and reused DolphinAccessibilityURLDetector.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.DolphinAccessibilityURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

public class DolphinBrowser extends AccessibilityBrowser {
    private URLDetector detector = null;

    public DolphinBrowser(Context context) {
        super(context, "mobi.mgeek.TunnyBrowser");
    }

    /**
     * Synchronized so that two threads can't each create a detector.
     */
    @Override
    public synchronized URLDetector generateDetector() {
        if (null == detector) {
            detector = new DolphinAccessibilityURLDetector(mContext, this);
        }
        return detector;
    }

    @Override
    public String getPackageName() {
        return "mobi.mgeek.TunnyBrowser";
    }

    @Override
    protected boolean isCreateNewTabDisabled() {
        return true;
    }
}
