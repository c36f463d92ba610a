package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The browsers web protection knows how to watch, one instance of each per process. */
public final class SupportedBrowsers {
    private static SupportedBrowsers instance;
    private final List<Browser> browsers;

    private SupportedBrowsers(Context context) {
        List<Browser> list = new ArrayList<>();
        list.add(new ChromeAccessibilityBrowser(context));
        list.add(new ChromeHistoryBrowser(context));
        list.add(new FirefoxBrowser(context));
        list.add(new OperaMiniBrowser(context));
        list.add(new SamsungBrowser(context));
        list.add(new DolphinBrowser(context));
        list.add(new AndroidStockAccessibilityBrowser(context));
        list.add(new AndroidStockBrowser(context));
        list.add(new AndroidStockGoogleBrowser(context));
        browsers = Collections.unmodifiableList(list);
    }

    public static synchronized SupportedBrowsers getInstance(Context context) {
        if (instance == null) {
            instance = new SupportedBrowsers(context.getApplicationContext());
        }
        return instance;
    }

    public List<Browser> getBrowsers() {
        return browsers;
    }

    /** The supported browsers whose package is installed now. */
    public List<Browser> getInstalledBrowsers() {
        List<Browser> installed = new ArrayList<>();
        for (Browser browser : browsers) {
            if (browser.isInstalled()) installed.add(browser);
        }
        return installed;
    }
}
