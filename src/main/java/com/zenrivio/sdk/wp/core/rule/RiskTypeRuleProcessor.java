/*
 * Risk link that rates a browsed URL, first against local lists and then, if those give no answer,
 * through an asynchronous GTI query. processBrowsedUrl returns false when the decision is made
 * locally, which ends the chain, and true when a query is pending; processQueryResult later
 * decides whether the chain goes on. Medium or high risk marks the page blocked, removes the URL
 * from the shared safe list and opens the block page, while low risk adds the URL to that list.
 * The single browsedUrlData field is shared by the synchronized entry points and the GTI
 * callbacks.
 */
package com.zenrivio.sdk.wp.core.rule;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.GtiQueryObj;
import com.zenrivio.android.gti.GtiRating;
import com.zenrivio.android.gti.GtiRating.Risk;
import com.zenrivio.android.gti.content.UrlRawQueryObj;
import com.zenrivio.android.gti.rating.UrlRating;
import com.zenrivio.android.gti.settings.GtiConfigUtil;
import com.zenrivio.sdk.wp.core.salive.PrecheckUtils;
import com.zenrivio.sdk.wp.core.salive.utils.WhiteListingUtils;
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorManager;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.util.Log;
import com.zenrivio.sdk.wp.core.util.Utils;

import java.util.Arrays;

/**
 * This class runs Full GTI to check the risk
 */
public class RiskTypeRuleProcessor extends BaseRuleProcessor {

    public static final String TAG = RiskTypeRuleProcessor.class.getName();
    /**
     * The URL currently being handled; each synchronized entry point rewrites it, including the
     * GTI callbacks.
     */
    private BrowsedUrlData browsedUrlData;

    public RiskTypeRuleProcessor(Context context) {
        super(context);
    }

    private boolean isWhiteListed(String url) {
        return WhiteListingUtils.getInstance(context).isWhiteListUrl(url);
    }

    private boolean isMediumOrHighRisk(Risk risk) {
        return (risk == Risk.Medium) || (risk == Risk.High);
    }

    /**
     * Reports the current data's rating and browser together with the given URL. Nothing happens
     * when there is no data or no listener.
     */
    private void notifyUrlChecked(String redirectUrl) {
        SiteAdvisorManager.UrlCheckListener urlCheckListener = null;
        if (browsedUrlData != null) {
            urlCheckListener = browsedUrlData.getUrlCheckListener();
        }

        if (urlCheckListener != null) {
            urlCheckListener.onUrlChecked(browsedUrlData.getRating(),
                    browsedUrlData.getBrowser(), redirectUrl);
        }
    }

    @Override
    protected synchronized boolean executeThisTaskInternal(BrowsedUrlData urlData) {
        browsedUrlData = urlData;
        return processBrowsedUrl();
    }

    @Override
    protected synchronized String getLastKnownSafeURL() {
        synchronized (mSafeURLList) {
            if (mSafeURLList.isEmpty()) {
                return "http://www.google.com/";
            } else {
                return mSafeURLList.get(0);
            }
        }
    }

    @Override
    protected boolean isASync() {
        return true;
    }

    /**
     * Returns true only when a GTI query was started. Block page URLs and whitelisted URLs get no
     * check and return false.
     */
    public boolean processBrowsedUrl() {
        String url = this.browsedUrlData.getUrl();
        Browser browser = this.browsedUrlData.getBrowser();
        boolean isASyncRequest = false;

        url = Utils.removeNonAscCharacters(browser, url);
        GtiConfigUtil gtiConfigUtil = GtiConfigUtil.getInstance(context);
        if (url.startsWith(gtiConfigUtil.getBaseBlockPage())) {
            isASyncRequest = false;
        } else if (isWhiteListed(url)) {
            // no need to perform prechecks for whitelisted entries
            isASyncRequest = false;
        } else {
            // check for Local E/G lists with GTI server as fallback option
            GtiRating rating = null;

            // Any failure of the local lookup is swallowed and treated as no local rating, so the
            // URL falls through to GTI.
            try {
                rating = PrecheckUtils.lookup(this.context, url);
            } catch (Throwable e) {
            }

            Tracer.d(TAG, "Elist and Glist ?" + (rating != null));
            if (rating != null) {
                if (isMediumOrHighRisk(rating.getRisk())) {
                    this.browsedUrlData.setRating((UrlRating) rating);
                    this.browsedUrlData.setPageBlocked(true);
                    removeLastKnownSafeURL(url);
                    // The rating and the safe list are set before showBlockPage, which reads both.
                    showBlockPage(this.browsedUrlData);
                } else if (rating.getRisk() == Risk.Low) {
                    // Any other local risk neither blocks the URL nor records it as safe.
                    setLastKnownSafeURL(url);
                }
                this.notifyUrlChecked(url);
                isASyncRequest = false;
            } else {
                // The only path that returns true; the chain continues from processQueryResult.
                queryGti(this.browsedUrlData);
                isASyncRequest = true;
            }
        }
        return isASyncRequest;
    }

    /**
     * Outcome per rating: null ends the chain and reports the original URL. Medium or high risk
     * blocks the page and ends the chain. Low risk records the redirect URL as safe and continues.
     * Any other risk stores the rating, marks the page not blocked and ends the chain.
     */
    @Override
    protected synchronized void processQueryResult(BrowsedUrlData urlData, GtiQueryObj gtiQueryObj, GtiRating rating) {
        // One processor checks every URL: the result acts on the URL it was queried for, not on
        // whichever URL was executed last.
        browsedUrlData = urlData;
        if (rating == null) {
            if (Tracer.isLoggable(TAG, 3)) {
                Tracer.d(TAG, "SiteAdvisorManager, invalid response recieved for url: "
                        + gtiQueryObj.getID());
            }
            // The chain is ended before the listener is told, so completion logging comes before
            // the URL check callback.
            onCTaskASyncCompleted(browsedUrlData, false);
            notifyUrlChecked(browsedUrlData.getUrl());
        } else {
            Risk srcRisk = rating.getRisk();
            UrlRating ratingObject = (UrlRating) rating;

            if (Tracer.isLoggable(TAG, 3)) {
                String category = "";
                if (ratingObject.getCategories() != null) {
                    category = Arrays.toString(ratingObject.getCategories());
                }
                Tracer.d(TAG, gtiQueryObj.getID() + ", rating : " + srcRisk
                        + " category : " + category);
            }

            // showBlockPage reads the safe list after the redirect URL is removed from it. The
            // chain then ends with false.
            if (isMediumOrHighRisk(srcRisk)) {
                // No need to change risk, it is already medium or high
                browsedUrlData.setRating(ratingObject);
                browsedUrlData.setPageBlocked(true);
                removeLastKnownSafeURL(ratingObject.getRedirectUrl());
                showBlockPage(browsedUrlData);
                // Notify the chain that the url checking is done
                onCTaskASyncCompleted(browsedUrlData, false);
            } else if (srcRisk == Risk.Low) {
                setLastKnownSafeURL(ratingObject.getRedirectUrl());
                this.browsedUrlData.setRating(ratingObject);
                onCTaskASyncCompleted(browsedUrlData, true);
            } else {
                this.browsedUrlData.setRating(ratingObject);
                this.browsedUrlData.setPageBlocked(false);
                onCTaskASyncCompleted(browsedUrlData, false);
            }

            // Reports the redirect URL the rating refers to rather than the requested URL.
            notifyUrlChecked(ratingObject.getRedirectUrl());
        }
    }

    /**
     * Checks each URL in a raw query's final contents in order. The first whitelisted entry, or
     * the first with a local rating, returns 0, after showing any block page; otherwise 1 is
     * returned. Other query types always get 1.
     */
    @Override
    protected synchronized int processTechnology(BrowsedUrlData urlData, GtiQueryObj gtiQueryObj) {
        // A local rating acts on the URL that was queried, not on whichever URL was executed last.
        browsedUrlData = urlData;
        if (gtiQueryObj instanceof UrlRawQueryObj) {
            UrlRawQueryObj rawQueryObj = (UrlRawQueryObj) gtiQueryObj;
            String[] urlContents = rawQueryObj.getFinalContents().toArray(new String[0]);
            for (String urlEntry : urlContents) {
                if (this.isWhiteListed(urlEntry)) {
                    return 0;
                }
                try {
                    // A lookup that throws for one entry is swallowed, and the loop moves on to
                    // the next entry.
                    GtiRating rating = PrecheckUtils.lookup(this.context, urlEntry);
                    if (rating != null) {
                        if (isMediumOrHighRisk(rating.getRisk())) {
                            // No need to change risk, it is already medium or
                            // high
                            this.browsedUrlData.setRating((UrlRating) rating);
                            this.browsedUrlData.setPageBlocked(true);
                            this.removeLastKnownSafeURL(urlEntry);
                            this.showBlockPage(this.browsedUrlData);
                        }
                        notifyUrlChecked(urlEntry);
                        return 0;
                    }
                } catch (Throwable e) {
                }
            }
        }

        return 1;
    }

    /**
     * Removes every copy of the URL from the shared list; empty or null input is ignored.
     */
    public synchronized void removeLastKnownSafeURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            synchronized (mSafeURLList) {
                while (mSafeURLList.remove(url)) {
                    // Nothing
                }
            }
            if (Tracer.isLoggable(TAG, 3)) {
                Log.v("Unsafe URL : " + url);
            }
        }
    }

    @Override
    protected void saveLastBrowserPackageName(String packageName) {
        // Stored in the default shared preferences under last_browser_pkgname; empty names are not
        // written.
        if (!TextUtils.isEmpty(packageName)) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("last_browser_pkgname", packageName).apply();
        }
    }
}
