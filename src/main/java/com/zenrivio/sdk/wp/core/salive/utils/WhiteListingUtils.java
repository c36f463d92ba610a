/*
 * Keeps a process-wide, time-limited allow list of sites as a map from each item to the time it
 * was last added or matched. isWhiteListUrl first drops entries older than the timeout read from
 * storage. It then compares the URL with each remaining item and refreshes the timestamp of a
 * match. For each URL, the WhiteListingStrategy says whether items are hosts (1), whole URLs (0)
 * or globs (2), and the default strategy always answers 1. The static lock guards the map, and
 * getInstance must run before the add methods, which go through the static instance.
 */
package com.zenrivio.sdk.wp.core.salive.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.settings.GtiStorage;
import com.zenrivio.android.storage.StorageManagerDelegate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WhiteListingUtils {

    @SuppressLint("StaticFieldLeak")
    private static WhiteListingUtils instance ;
    private static Object lock = new Object();
    /**
     * Expiry age in milliseconds, read once when the first instance is created, with a default of
     * 180000 (3 * 60 * 1000).
     */
    private static long whitelistTimeout;

    private final Map<String, Long> whitelist = new HashMap<>();
    private WhiteListingStrategy strategy = null;

    public void addToWhitelist(Uri urlPath) {
        if (urlPath == null) {
            return;
        }
        // The URL to add comes from the 'url' query parameter. A missing parameter gives null, and
        // the String overload then does nothing.
        String url = handleIntentUri(urlPath, "url");
        addToWhitelist(url);
    }

    public void addToWhitelist(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String whitelistItem = uri.getHost();

        WhiteListingStrategy strategy = instance.getStrategy();
        if (strategy != null) {
            int technology = strategy.getTechnology(url);
            switch (technology) {
                case 1: {
                    instance.doAddWhiteList(whitelistItem);
                    break;
                }

                case 0: {
                    instance.doAddWhiteList(url);
                    break;
                }
            }
        }
    }

    private WhiteListingUtils(Context context) {

        strategy = new WhiteListingStrategy() {
            @Override
            public int getTechnology(String url) {
                return 1;
            }
        };
    }

    private long getWhitelistTimeout() {
        return whitelistTimeout;
    }

    private boolean matchAndRecord(String url, String whiteListItem, int match) {
        // PATTERN_LITERAL requires the whole string to match exactly. A hit rewrites the item's
        // time, so an entry that is used stays alive for another full timeout.
        PatternMatcher patternMatcher = new PatternMatcher(whiteListItem, match);
        if (patternMatcher.match(url)) {
            synchronized (lock) {
                whitelist.put(whiteListItem, System.currentTimeMillis());
            }
            return true;
        }
        return false;
    }

    private void removeExpired() {
        synchronized (lock) {
            Iterator<Map.Entry<String, Long>> iterator = whitelist.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                long time = entry.getValue();
                // An entry whose age equals the timeout is already expired. With a timeout of 0,
                // every entry is removed.
                if ((System.currentTimeMillis() - time) >= getWhitelistTimeout()) {
                    iterator.remove();
                }
            }
        }
    }

    public static synchronized WhiteListingUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WhiteListingUtils(context);
            whitelistTimeout = ((GtiStorage) new StorageManagerDelegate(context).
                    getStorage("gti.storage")).getInt("whitelisting_timeout",
                    3 * 60 * 1000);
        }

        return instance;
    }

    public void doAddWhiteList(String url) {
        if (!TextUtils.isEmpty(url)) {
            String whitelistItem = url;
            if (url.startsWith("www.")) {
                whitelistItem = url.replaceFirst("www\\.", "");
            }

            synchronized (lock) {
                whitelist.put(whitelistItem, System.currentTimeMillis());
            }
        }
    }

    public WhiteListingStrategy getStrategy() {

        return strategy;
    }

    public String handleIntentUri(Uri uri, String key) {
        String url = null;
        if (uri != null && !TextUtils.isEmpty(key)) {
            try {
                // Opaque URIs such as 'mailto:x' throw UnsupportedOperationException here, which
                // leaves the result null.
                url = uri.getQueryParameter(key);
            } catch (UnsupportedOperationException ex) {
                // getQueryParameter is not supported for all URIs.
            }
        }
        return url;
    }

    public boolean isWhiteListUrl(String url) {

        removeExpired();
        boolean found = false;
        synchronized (lock) {
            for (Map.Entry<String, Long> entry : whitelist.entrySet()) {
                String item = entry.getKey();
                if (Tracer.isLoggable("WhiteListingUtils", 3)) {
                    Tracer.d("WhiteListingUtils", "white list item  : " + item);
                }

                if (!TextUtils.isEmpty(item)) {
                    if (strategy.getTechnology(url) == 1) {
                        String wwwUrl = url.replaceFirst("^(https://|http://)", "");//support normal url
                        if (wwwUrl.startsWith("www.")) {
                            wwwUrl = wwwUrl.replaceFirst("www\\.", "");
                        }
                        String wwwHost = wwwUrl.split("[/?#:]", 2)[0];
                        found = matchAndRecord(wwwHost, item, PatternMatcher.PATTERN_LITERAL);
                    } else if (strategy.getTechnology(url) == 0) {

                        found = matchAndRecord(url, item, PatternMatcher.PATTERN_LITERAL);
                    } else if (strategy.getTechnology(url) == 2) {
                        found = matchAndRecord(url, item, PatternMatcher.PATTERN_SIMPLE_GLOB);
                    }
                }

                // found is reassigned for each item, so the loop must stop at the first match.
                // Without this break, a later item that does not match would reset it to false.
                if (found) {
                    break;
                }
            }
        }

        if (Tracer.isLoggable("WhiteListingUtils", 3)) {
            Tracer.d("WhiteListingUtils", url + " in white list ? : " + found);
        }
        return found;
    }

    public void setStrategy(WhiteListingStrategy strategy) {

        this.strategy = strategy;
    }
}
