package com.zenrivio.sdk.wp.core.urldetection.detector;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenrivio.monitor.MMSAccessibilityManager;

/** Watches one browser for the URLs it loads and reports them to its {@link DetectorObserver}. */
public interface URLDetector {

    /** How a browser's URLs are seen; a browser monitors with the enabled type of highest priority. */
    enum DetectorType {
        History(1), Accessibility(2);

        private final int priority;

        DetectorType(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }

        /** Accessibility needs the app's accessibility service on; History the browser-history permission. */
        public boolean isEnabled(Context context) {
            if (this == Accessibility) {
                return MMSAccessibilityManager.getInstance(context).isAccessibilityEnabled();
            }
            return context.checkCallingOrSelfPermission("com.android.browser.permission.READ_HISTORY_BOOKMARKS")
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    String getName();

    DetectorType getType();

    void register(DetectorObserver observer);

    void unregister();

    void start();

    void stop();
}
