package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.AndroidStockAccessibilityURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

/** Watches Samsung Internet through accessibility; its URL bar reports the URL in the event text. */
public class SamsungBrowser extends AccessibilityBrowser {
    private URLDetector detector = null;

    public SamsungBrowser(Context context) {
        super(context, "com.sec.android.app.sbrowser");
    }

    @Override
    public synchronized URLDetector generateDetector() {
        if (null == detector) {
            detector = new AndroidStockAccessibilityURLDetector(mContext, this);
        }
        return detector;
    }
}
