package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.internal.utils.Utils;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one URL read from an event source's content description until searchUrl hands it out,
 * after which lookup falls back to the parent class.
 */
public class FirefoxAccessibilityURLDetector extends AccessibilityURLDetector {

    String detectedUrl;

    public static final String TAG = FirefoxAccessibilityURLDetector.class.getName();

    public FirefoxAccessibilityURLDetector(Context context, Browser browser) {
        super(context, browser);
    }

    private String readContentDescription(@NonNull AccessibilityNodeInfo nodeInfo) {
        CharSequence contentDescription = nodeInfo.getContentDescription();
        if (!TextUtils.isEmpty(contentDescription)) {
            return contentDescription.toString();
        }
        return "";
    }

    @Override
    public DetectedUrl getLoadingUrl(AccessibilityEvent event) {
        if (event.getSource() != null) {
            // A new description is read only when nothing is pending, so a URL not yet taken by
            // searchUrl is never overwritten.
            if (TextUtils.isEmpty(detectedUrl)) {
                String detectedUrlContent = readContentDescription(event.getSource());
                if (Utils.isValidUrl(detectedUrlContent)){
                    detectedUrl = detectedUrlContent;
                } else {
                    // When the whole description is not a URL, the value extracted from the text
                    // is kept instead.
                    detectedUrl = Utils.extractURL(detectedUrlContent);
                }

                Tracer.d(TAG, "fire fox URl "+detectedUrl);
            }
        }
        return super.getLoadingUrl(event);
    }


    @Override
    public List<String> getSearchBarIDs() {
        List<String> searchBarIds = new ArrayList<>();
        searchBarIds.add("org.mozilla.firefox:id/url_bar_title");
        searchBarIds.add("org.mozilla.firefox:id/gecko_layout");
        searchBarIds.add("org.mozilla.firefox:id/engineView");
        searchBarIds.add("org.mozilla.firefox:id/mozac_browser_toolbar_url_view");
        return searchBarIds;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public DetectedUrl searchUrl(AccessibilityNodeInfo nodeInfo) {
        if (nodeInfo == null) {
            return super.searchUrl(nodeInfo);
        }
        if (TextUtils.isEmpty(detectedUrl)) {
            return super.searchUrl(nodeInfo);
        }
        String tmpDetectedUrl = detectedUrl;
        // Cleared before returning, so each cached URL is reported once and the next call goes
        // back to the parent search.
        detectedUrl = null;
        DetectorObserver.UserMode currentUserMode = getCurrentUserMode(nodeInfo);
        return new DetectedUrl(currentUserMode, tmpDetectedUrl);
    }

    @Override
    protected boolean shouldIgnoreBySource(int eventType, AccessibilityNodeInfo source) {
        if (source == null) {
            return true;
        } else {
            boolean isWindowStateChanged = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == eventType;
            boolean isSourceFocusable = (source.getActions() & AccessibilityNodeInfo.ACTION_FOCUS) != 0;
            // Keep only window state changes or sources that accept focus; a null source is always
            // ignored.
            return !isWindowStateChanged && !isSourceFocusable;
        }
    }
}
