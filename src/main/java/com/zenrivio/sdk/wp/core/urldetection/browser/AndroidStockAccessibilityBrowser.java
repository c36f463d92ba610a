/*
 * Accessibility-monitored browser for the com.android.browser package. Its
 * AndroidStockAccessibilityURLDetector is created on the first request and reused afterwards,
 * including across stop and restart.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.AndroidStockAccessibilityURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

public class AndroidStockAccessibilityBrowser extends AccessibilityBrowser {
    private URLDetector detector = null;

    public AndroidStockAccessibilityBrowser(Context context) {
        super(context, "com.android.browser");
    }

    @Override
    public URLDetector generateDetector() {
        // Lazy creation; this cache survives stopMonitor, which only clears the base class's
        // mDetector.
        if (null == detector) {
            detector = new AndroidStockAccessibilityURLDetector(mContext, this);
        }
        return detector;
    }

    @Override
    public String getPackageName() {
        return "com.android.browser";
    }
}
