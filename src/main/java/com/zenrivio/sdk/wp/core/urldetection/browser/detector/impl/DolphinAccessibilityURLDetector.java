package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;

import java.util.ArrayList;
import java.util.List;

/** Accessibility detector for Dolphin: the URL comes from its title/address bar. */
public class DolphinAccessibilityURLDetector extends AccessibilityURLDetector {

    public DolphinAccessibilityURLDetector(Context context, Browser browser) {
        super(context, browser);
    }

    @Override
    public List<String> getSearchBarIDs() {
        List<String> ids = new ArrayList<String>();
        ids.add("mobi.mgeek.TunnyBrowser:id/title");
        return ids;
    }
}
