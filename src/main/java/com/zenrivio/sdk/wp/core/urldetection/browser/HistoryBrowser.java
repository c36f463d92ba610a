/*
 * Default history-type browser. It watches a browser's bookmark and history provider with a
 * HistoryURLDetector, using the android.provider.Browser.BOOKMARKS_URI value that is looked up by
 * reflection once, when the class loads. getMeta answers both URI keys with that value, and
 * removeHistory calls the platform's deleteFromHistory by reflection. startMonitor and stopMonitor
 * drive the detector held in the base mDetector field. Package-specific subclasses swap in their
 * own detector and URIs by overriding generateDetector and getMeta.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.HistoryURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector.DetectorType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class HistoryBrowser extends Browser {

    /**
     * These hold the same strings as the Browser constants, so either spelling matches in getMeta.
     */
    public static final String KEY_CONTENT_QUERY_URI = "sa.browser.content.query.uri";
    public static final String KEY_CONTENT_REGISTRATION_URI = "sa.browser.content.registration.uri";

    /*
     * Resolved by reflection; stays null if the field can't be read.
     */
    static Uri bookmarksUri;
    static {
        try {
            // Looking the field up by name means a platform without it lets class loading continue
            // instead of failing.
            Class<?> browserContractClass = Class.forName("android.provider.Browser");
            Field f = browserContractClass.getField("BOOKMARKS_URI");
            bookmarksUri = (Uri) f.get(null);

        } catch (Exception e) {

        }
    }

    public HistoryBrowser(Context context, String pkg, boolean stock) {
        super(context, pkg, stock);
    }

    @Override
    public URLDetector generateDetector() {
        // Unlike the Chrome subclasses, this class caches the detector only in mDetector, so the
        // reset in stopMonitor makes the next start build a new one.
        if (mDetector == null) {
            mDetector = new HistoryURLDetector(mContext, this);
        }
        return mDetector;
    }

    @Override
    public List<DetectorType> getEnabledDetectorType() {
        final List<DetectorType> list = new LinkedList<DetectorType>();

        DetectorType detector = DetectorType.History;
        if (detector.isEnabled(mContext)) {
            list.add(detector);
        }

        return list;
    }

    @Override
    public Object getMeta(String key) throws IllegalArgumentException {
        if (KEY_CONTENT_REGISTRATION_URI.equals(key)) {
            // Both keys give the same bookmarks URI string.
            return bookmarksUri.toString();
        }

        if (KEY_CONTENT_QUERY_URI.equals(key)) {
            return bookmarksUri.toString();
        }

        throw new IllegalArgumentException(key + " doesn't exist!");
    }

    @Override
    public List<DetectorType> getSupportedDetectorType() {
        final List<DetectorType> list = new LinkedList<DetectorType>();
        list.add(DetectorType.History);
        return list;
    }

    @Override
    public void removeHistory(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // deleteFromHistory is static, hence the null receiver. Lookup or invocation failures
            // are logged and swallowed.
            Method method = android.provider.Browser.class.getDeclaredMethod("deleteFromHistory",
                    new Class[] { ContentResolver.class, String.class });
            Object result = method
                    .invoke(null, new Object[] { mContext.getContentResolver(), url });

            if (Tracer.isLoggable("HistoryBrowser", 3)) {
                Tracer.d("HistoryBrowser", "remove history result "
                        + ((result != null) ? result.toString() : "null"));
            }

        } catch (Exception e) {
            Tracer.d("HistoryBrowser", "remove history failed", e);
        }
    }

    @Override
    public void startMonitor() {
        // Unlike in AccessibilityBrowser, start and stop here are not synchronized.
        if (mIsStarted) {
            return;
        }

        DetectorType type = getDetectorType();
        if (Tracer.isLoggable("HistoryBrowser", 3)) {
            Tracer.d("HistoryBrowser", "startMonitor type = " + type);
        }

        if (type == null) {
            return;
        }

        // mIsStarted is set before the detector is built. Only the History type starts anything;
        // any other type leaves monitoring stopped.
        if (type == DetectorType.History) {
            mIsStarted = true;
            mDetector = generateDetector();
            mDetector.register(mObserver);
            mDetector.start();
        }
    }

    @Override
    public void stopMonitor() {
        if (!mIsStarted) {
            return;
        }

        // Unregisters the observer, then stops and drops the detector; a later start recreates it
        // through generateDetector.
        if (null != mDetector) {
            mDetector.unregister();
            mDetector.stop();
            mDetector = null;
        }

        mIsStarted = false;
    }

}
