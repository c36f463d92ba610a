/*
 * Abstract model of one monitored browser package. Subclasses say which detector types they
 * support and have enabled, supply content URIs through getMeta, build their URLDetector, and
 * start or stop monitoring. getDetectorType combines an installed-package check with the enabled
 * list to pick the highest-priority type, and startMonitor implementations use that choice
 * together with the observer kept by register. Equality and hashing come from the stock flag, the
 * package name and the two getMeta URIs, so a concrete subclass must answer both meta keys without
 * throwing. includeApplicationIdExtra adds the package name to outgoing intents.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.blockPage.BlockPageImpl;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector.DetectorType;

import java.util.List;

public abstract class Browser {

    /**
     * Meta key for the content URI that subclasses query or delete visited-URL rows from.
     */
    public final static String KEY_CONTENT_QUERY_URI = "sa.browser.content.query.uri";

    public final static String KEY_CONTENT_REGISTRATION_URI = "sa.browser.content.registration.uri";

    protected Context mContext = null;

    protected DetectorObserver mObserver = null;

    protected final String mPackageName;

    protected final boolean mIsStockBrowser;

    protected boolean mIsStarted = false;

    protected URLDetector mDetector = null;

    public Browser(Context context, String pkg, boolean stock) {
        // Only the application context is kept, so a browser object does not hold on to an
        // activity or service context.
        mContext = context.getApplicationContext();

        mPackageName = pkg;

        mIsStockBrowser = stock;
    }

    @Override
    public boolean equals(Object another) {
        boolean result = false;

        if (this == another) {
            result = true;

        } else if (another != null && another.getClass() == this.getClass()) {
            Browser browser = (Browser) another;
            int hashcode = browser.hashCode();

            result = hashcode == this.hashCode();

        }

        return result;
    }

    /**
     * Generate the detector
     * 
     * @return detector.
     */
    public abstract URLDetector generateDetector();

    /**
     * Get the detector type, which can be monitored.
     * 
     * @return the type.
     */
    protected DetectorType getDetectorType() {
        if (!isInstalled()) {
            return null;
        } else {
            DetectorType result = null;

            List<DetectorType> list = getEnabledDetectorType();
            if (list != null && list.size() > 0) {
                result = list.get(0);

                // The method returns null when the package is missing or no type is enabled.
                // Otherwise the strict comparison keeps the earliest entry on ties: for priorities
                // [1, 3, 3], the second entry wins.
                for (DetectorType item : list) {
                    if (item.getPriority() > result.getPriority()) {
                        result = item;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Get the detectors, which are enabled.
     * 
     * @return the detectors.
     */
    public abstract List<DetectorType> getEnabledDetectorType();

    /**
     * Get the meta data by key.
     * 
     * @param key. The key.
     * @return the meta data.
     * @throws IllegalArgumentException if the key doesn't exist.
     */
    public abstract Object getMeta(String key) throws IllegalArgumentException;

    /**
     * Get package name.
     * 
     * @return the package name.
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Get supported detector type, which may be sorted by priority.
     * 
     * @return the detector type list.
     */
    public abstract List<DetectorType> getSupportedDetectorType();

    public void handleOpenAnywayTimeOut(BlockPageImpl page) {

    }

    @Override
    public int hashCode() {
        // Builds a string such as "false" + "com.android.chrome" + the decimal hash of each meta
        // URI, then hashes that string. A null meta value is skipped, but a getMeta that throws
        // makes hashCode throw.
        StringBuilder builder = new StringBuilder();

        builder.append(mIsStockBrowser);
        builder.append(mPackageName);

        Object uri = this.getMeta(KEY_CONTENT_QUERY_URI);
        if (uri != null) {
            builder.append(uri.hashCode());
        }

        uri = this.getMeta(KEY_CONTENT_REGISTRATION_URI);
        if (uri != null) {
            builder.append(uri.hashCode());
        }

        String text = builder.toString();

        return text.hashCode();
    }

    public void includeApplicationIdExtra(Intent intent) {
        if (intent != null) {
            intent.putExtra("com.android.browser.application_id", mPackageName);
            // Subclasses that return true, such as DolphinBrowser, also get the create_new_tab
            // extra set to false and SINGLE_TOP and NO_HISTORY added to the intent's flags.
            if (isCreateNewTabDisabled()) {
                final int flags = intent.getFlags();
                intent.putExtra("create_new_tab", false);
                intent.addFlags((flags & ~Intent.FLAG_ACTIVITY_NEW_TASK)
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
        }
    }

    protected boolean isCreateNewTabDisabled() {
        return false;
    }

    protected boolean isInstalled() {
        boolean result = false;

        // A null or empty package name counts as not installed, without asking the PackageManager.
        if (TextUtils.isEmpty(mPackageName)) {
            return result;
        }

        PackageManager pm = mContext.getPackageManager();
        // Scans every installed package and compares names ignoring case; the first match ends the
        // loop.
        List<PackageInfo> list = pm.getInstalledPackages(0);

        for (PackageInfo info : list) {
            if (info.packageName.equalsIgnoreCase(mPackageName)) {
                result = true;
                Tracer.d("Browser", "info.packageName = " + info.packageName);

                break;
            }
        }

        return result;
    }

    public boolean isStockBrowser() {
        return mIsStockBrowser;
    }

    public void pauseDetectBlockPage(String url) {
    }

    /**
     * Only one observer is held, so a second register replaces the first. Subclasses pass it to
     * the detector only inside startMonitor, so it must be set before monitoring starts.
     */
    public void register(DetectorObserver ob) {
        mObserver = ob;
    }

    /**
     * Remove the visited URL history.
     * 
     * @param url. The URL.
     */
    public abstract void removeHistory(String url);

    public void resumeDetectBlockPage(String url) {

    }

    public abstract void startMonitor();

    public abstract void stopMonitor();

    /**
     * Clears only the held observer; a detector that is already started keeps the observer it was
     * given.
     */
    public void unregister() {
        mObserver = null;
    }
}
