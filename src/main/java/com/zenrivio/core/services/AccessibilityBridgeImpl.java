package com.zenrivio.core.services;

import android.content.Context;

import com.zenrivio.monitor.MMSAccessibilityManager;

/**
 * Tells whether enforcement runs through the accessibility service rather than device admin.
 */
public final class AccessibilityBridgeImpl {

    private AccessibilityBridgeImpl() {
    }

    /**
     * @return true while the user has the app's accessibility service switched on
     */
    public static boolean useAccessibility(Context context) {
        return MMSAccessibilityManager.getInstance(context).isAccessibilityEnabled();
    }
}
