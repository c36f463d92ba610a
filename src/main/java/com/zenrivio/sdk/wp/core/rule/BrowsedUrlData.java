package com.zenrivio.sdk.wp.core.rule;

import com.zenrivio.android.gti.rating.UrlRating;
import com.zenrivio.sdk.wp.WebProtectionManager;
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorManager;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;

/** One browsed URL on its way through the rule chain, with the listeners to tell and the verdict. */
public class BrowsedUrlData {
    private final String url;
    private final Browser browser;
    private UrlRating rating;
    private boolean pageBlocked;
    private String ruleId;
    private SiteAdvisorManager.UrlCheckListener urlCheckListener;
    private WebProtectionManager.GtiQueryListener gtiQueryListener;
    private SiteAdvisorManager.ActivityLogsListener activityLogsListener;
    private WebProtectionManager.BlockPageStrategy blockPageStrategy;

    public BrowsedUrlData(String url, Browser browser) {
        this.url = url;
        this.browser = browser;
    }

    public String getUrl() {
        return url;
    }

    public Browser getBrowser() {
        return browser;
    }

    public UrlRating getRating() {
        return rating;
    }

    public void setRating(UrlRating rating) {
        this.rating = rating;
    }

    public boolean isPageBlocked() {
        return pageBlocked;
    }

    public void setPageBlocked(boolean pageBlocked) {
        this.pageBlocked = pageBlocked;
    }

    /** The id of the policy rule that decided, null when no policy rule did. */
    public String getRuleId() {
        return ruleId;
    }

    public SiteAdvisorManager.UrlCheckListener getUrlCheckListener() {
        return urlCheckListener;
    }

    public void setUrlCheckListener(SiteAdvisorManager.UrlCheckListener urlCheckListener) {
        this.urlCheckListener = urlCheckListener;
    }

    public WebProtectionManager.GtiQueryListener getGtiQueryListener() {
        return gtiQueryListener;
    }

    public void setGtiQueryListener(WebProtectionManager.GtiQueryListener gtiQueryListener) {
        this.gtiQueryListener = gtiQueryListener;
    }

    public SiteAdvisorManager.ActivityLogsListener getActivityLogsListener() {
        return activityLogsListener;
    }

    public void setActivityLogsListener(SiteAdvisorManager.ActivityLogsListener activityLogsListener) {
        this.activityLogsListener = activityLogsListener;
    }

    public WebProtectionManager.BlockPageStrategy getBlockPageStrategy() {
        return blockPageStrategy;
    }

    public void setBlockPageStrategy(WebProtectionManager.BlockPageStrategy blockPageStrategy) {
        this.blockPageStrategy = blockPageStrategy;
    }
}
