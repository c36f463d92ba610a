/*
 * History-type monitoring of the com.android.chrome package, backed by its bookmarks content URI:
 * registration uses the provider root and queries use the bookmarks path. It builds a
 * ChromeHistoryURLDetector once and reuses it. startMonitor, stopMonitor, removeHistory and the
 * supported-type list come from HistoryBrowser, and the browser is not flagged as stock.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.ChromeHistoryURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector.DetectorType;

import java.util.LinkedList;
import java.util.List;

public class ChromeBookMarkBrowser extends HistoryBrowser {

	private URLDetector detector = null;
	
	public ChromeBookMarkBrowser(Context context) {
		super(context, "com.android.chrome", false);
	}

	@Override
	public URLDetector generateDetector() {
		if (detector == null) {
			detector = new ChromeHistoryURLDetector(mContext, this);
		}
		return detector;
	}
	
	@Override
	public List<DetectorType> getEnabledDetectorType() {
        final List<DetectorType> list = new LinkedList<DetectorType>();

        DetectorType detector = DetectorType.History;
        // History is in the enabled list only when DetectorType.History.isEnabled allows it. An
        // empty list makes getDetectorType return null, and startMonitor then does nothing.
        if (detector.isEnabled(mContext)) {
        	list.add(detector);
        }

        return list;
	}
	
	@Override
	public Object getMeta(String key) {
		if (KEY_CONTENT_REGISTRATION_URI.equals(key)) {
            return "content://com.android.chrome.browser";
        }

        if (KEY_CONTENT_QUERY_URI.equals(key)) {
        	return "content://com.android.chrome.browser/bookmarks";
        }

        throw new IllegalArgumentException("Key " + key + " doesn't exist!");
	}

}
