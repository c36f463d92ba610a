package com.zenrivio.sdk.wp.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Chrome may show a blocked page in a tab whose history the detector missed. After a block page
 * the Chrome tab processes are watched; a tab process that appears meanwhile is such a skipped tab,
 * and the block page URL is sent to it again.
 */
public final class ChromeTabUtils {
    private static boolean monitorEnabled;
    private static boolean chromeStarted;
    private static boolean skippedTab;
    private static String skippedBlockPageUrl;
    private static final Map<String, Integer> knownTabs = new HashMap<>();

    private ChromeTabUtils() {
    }

    /** Arms the check for the block page just shown. */
    public static synchronized void enableSkippedBlockPageCheck(String url) {
        skippedBlockPageUrl = url;
        skippedTab = false;
        monitorEnabled = true;
    }

    public static synchronized boolean isChromeTabsMonitorEnabled() {
        return monitorEnabled;
    }

    public static synchronized void setChromeTabsMonitorFlag(boolean enabled) {
        monitorEnabled = enabled;
    }

    /** Compares Chrome's tab processes (name to importance) with the last look. */
    public static synchronized void updateChromeTabStatus(Map<String, Integer> tabs) {
        if (chromeStarted && skippedBlockPageUrl != null) {
            for (String name : tabs.keySet()) {
                if (!knownTabs.containsKey(name)) skippedTab = true;
            }
        }
        knownTabs.clear();
        knownTabs.putAll(tabs);
        chromeStarted = true;
    }

    public static synchronized boolean isSkippedBlockPageTab() {
        return skippedTab;
    }

    public static synchronized String getSkippedBlockPageURL() {
        return skippedBlockPageUrl;
    }

    public static synchronized void resetChromeStartedFlag() {
        chromeStarted = false;
        knownTabs.clear();
    }

    public static synchronized void resetSkippedTabSavedFlags(boolean clearUrl) {
        skippedTab = false;
        if (clearUrl) skippedBlockPageUrl = null;
    }
}
