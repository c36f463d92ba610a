package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the URL from the event source for Opera and Opera Mini search bars. A source that can
 * clear focus yields an empty URL.
 */
public class OperaAccessibilityURLDetector extends AccessibilityURLDetector {
    public OperaAccessibilityURLDetector(Context iContext, Browser iBrowser) {
        super(iContext, iBrowser);
    }

    @Override
    public DetectedUrl getLoadingUrl(AccessibilityEvent event) {
        AccessibilityNodeInfo source = event.getSource();
        if (source == null) {
            return null;
        } else {
            DetectedUrl detectedUrl;
            try {
                // Only window state changes or sources carrying text are examined; every other
                // event returns null.
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || !TextUtils.isEmpty(source.getText())) {
                    detectedUrl = this.getUrlFromSource(source, event);
                    if (detectedUrl == null || TextUtils.isEmpty(detectedUrl.url)) {
                        return null;
                    }

                    // The focus rule applies only to non-window events; a window state change
                    // returns the URL as found.
                    if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED != event.getEventType()) {
                        // A source that can clear focus reports an empty URL
                        if ((source.getActions() & AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) != 0) {
                            return new DetectedUrl(detectedUrl.userMode, "");
                        }
                    }
                    return detectedUrl;

                } else {
                    return null;
                }
            } finally {
                try {
                    // The source is recycled on every exit path, including early returns. Errors
                    // from recycle are ignored.
                    source.recycle();
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public List<String> getSearchBarIDs() {
        List<String> searchBarIds = new ArrayList<String>();
        searchBarIds.add("com.opera.android:id/url_field");
        searchBarIds.add("com.opera.mini.native:id/url_field");
        return searchBarIds;
    }
}
