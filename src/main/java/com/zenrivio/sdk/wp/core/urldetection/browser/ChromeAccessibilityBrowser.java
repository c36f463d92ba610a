/*
 * Accessibility-monitored browser for the com.android.chrome package. Its
 * ChromeAccessibilityURLDetector is created on the first generateDetector call and reused after
 * that, also after stopMonitor clears the base mDetector.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.ChromeAccessibilityURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

public class ChromeAccessibilityBrowser extends AccessibilityBrowser {
    private URLDetector detector = null;

    public ChromeAccessibilityBrowser(Context context) {
        super(context, "com.android.chrome");
    }

    @Override
    public URLDetector generateDetector() {
        if (null == detector) {
            detector = new ChromeAccessibilityURLDetector(mContext, this);
        }
        return detector;
    }

    @Override
    public String getPackageName() {
        return "com.android.chrome";
    }
}
