package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;
import android.util.Log;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.blockPage.BlockPageImpl;
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorManager;
import com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl.OperaAccessibilityURLDetector;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

import java.util.HashMap;

/**
 *This class represents Opera Mini Browser.
 *
 */
public class OperaMiniBrowser extends AccessibilityBrowser {

	private URLDetector detector = null; // store detector object
	private String tag = OperaMiniBrowser.class.getSimpleName();

	public OperaMiniBrowser(Context context) {
		super(context, "com.opera.mini.native");
	}

	/**
	 * Creates the detector on first call and returns the same instance afterwards. Synchronized so
	 * that two concurrent first calls cannot build two detectors.
	 */
	@Override
	public synchronized URLDetector generateDetector() {
		if (detector == null) {
			detector = new OperaAccessibilityURLDetector(mContext, this);
		}

		return detector;
	}

	@Override
	public String getPackageName() {
		return "com.opera.mini.native";
	}

	@Override
	protected boolean isCreateNewTabDisabled() {
		return true;
	}

    /**
     * Runs the base timeout handling first, then may refresh the token time of the URL recorded by
     * SiteAdvisorManager.
     */
    @Override
	public void handleOpenAnywayTimeOut(final BlockPageImpl detectorObserver) {
        super.handleOpenAnywayTimeOut(detectorObserver);
        SiteAdvisorManager siteAdvisorManager = SiteAdvisorManager.getInstance(mContext);
        // Milliseconds since the token timeout was recorded. For example, a timeout recorded at
        // 10,000 and handled at 10,400 gives 400, which falls inside the 1000 ms window below.
        long timeOutExecutionDiff = System.currentTimeMillis() - siteAdvisorManager.getTokenTimeOutTime();
        if(Tracer.isLoggable(tag, Log.DEBUG)) {
            Tracer.d(tag, "handleOpenAnywayTimeOut() currentTime  : "
                    + System.currentTimeMillis() + " , instance.getTokenTimeOutTime() : "
                    + siteAdvisorManager.getTokenTimeOutTime());
        }
        // if the token timeout was recorded less than a second ago, refresh
        // the token time of its URL when the block page still holds it
        if (timeOutExecutionDiff < 1000) {
            HashMap tokenMap = detectorObserver.getTokenUrlMap();
            String accessibilityNodeUrl = siteAdvisorManager.getTokeTimeOutUrl();
            if(Tracer.isLoggable(tag, Log.DEBUG)) {
                Tracer.d(tag, "handleOpenAnywayTimeOut() tokenUrlMap  : "
                        + tokenMap + " , tokeTimeOutUrl : " + accessibilityNodeUrl);
            }
            // The token time is refreshed only when the block page's map still has this exact URL
            // string as a key.
            if (tokenMap.containsKey(accessibilityNodeUrl)) {
                detectorObserver.updateTokenTime(accessibilityNodeUrl);
            }
        }
    }

}
