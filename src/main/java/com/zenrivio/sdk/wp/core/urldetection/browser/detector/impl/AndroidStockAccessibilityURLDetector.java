package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;

import java.util.ArrayList;
import java.util.List;

/** Accessibility detector for the stock and Samsung browsers: the URL comes from their location bar. */
public class AndroidStockAccessibilityURLDetector extends AccessibilityURLDetector {

    public AndroidStockAccessibilityURLDetector(Context context, Browser browser) {
        super(context, browser);
    }

    @Override
    public List<String> getSearchBarIDs() {
        List<String> ids = new ArrayList<String>();
        ids.add(mBrowser.getPackageName() + ":id/url");
        ids.add(mBrowser.getPackageName() + ":id/location_bar_edit_text");
        return ids;
    }
}
