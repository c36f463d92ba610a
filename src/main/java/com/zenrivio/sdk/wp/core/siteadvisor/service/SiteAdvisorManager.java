/*
 * Singleton that takes each URL a browser detector reports, normalizes it, and hands it either to
 * the parental-control blocker or to the rule processor chosen by the current policy. Listeners
 * and strategies given through the setters are copied onto every BrowsedUrlData as it is built, so
 * a setter affects only URLs processed after it. Network observer callbacks keep isNetworkEnabled
 * current, and processUrl does nothing while it is false, while SHP is enabled, or for an empty
 * URL. The manager also records the URL and time of the last open-anyway timeout, and maps the
 * browser package stored in default preferences back to an installed Browser.
 */
package com.zenrivio.sdk.wp.core.siteadvisor.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.rating.UrlRating;
import com.zenrivio.android.network.NetworkManager;
import com.zenrivio.android.network.NetworkManagerDelegate;
import com.zenrivio.sdk.wp.WebProtectionManager;
import com.zenrivio.sdk.wp.core.SAUrlBlocker;
import com.zenrivio.sdk.wp.core.rule.BaseRuleProcessor;
import com.zenrivio.sdk.wp.core.rule.BrowsedUrlData;
import com.zenrivio.sdk.wp.core.rule.RulesBuilder;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.browser.SupportedBrowsers;
import com.zenrivio.sdk.wp.core.util.Log;
import com.zenrivio.sdk.wp.core.util.ProductScheme;
import com.zenrivio.sdk.wp.core.util.Utils;

import java.util.LinkedList;

public class SiteAdvisorManager implements NetworkManager.NetworkObserver {

    public static final String CHROME_BROWSER_PACKAGE_NAME = "com.android.chrome";
    public static final int CHROME_VERSION = 76;

    public static final String URL_PROTOCOL_SEPERATOR = "://";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static SiteAdvisorManager instance;
    private Context context;
    private Handler handler;
    private BaseRuleProcessor ruleProcessor;
    private WebProtectionManager.BlockPageStrategy blockPageStrategy;
    private WebProtectionManager.GtiQueryListener gtiQueryListener;
    private ActivityLogsListener activityLogsListener;
    private UrlCheckListener urlCheckListener;
    private WebProtectionManager.ParentalControlStrategy parentalControlStrategy;
    private SAUrlBlocker urlBlocker;
    private boolean shpEnabled;
    private boolean isNetworkEnabled = true;
    private String customWebViewScheme = null;
    private OpenAnywayClickListener openAnywayClickListener;
    private OpenAnywayTimeOutListener openAnywayTimeOutListener;
    /**
     * Declared here but not read or written anywhere else in this class.
     */
    private LinkedList<String> pendingUrls = new LinkedList<>();
    private final SnapshotList<WebProtectionManager.UrlActivityLogsListener> activityLogsListeners
            = new SnapshotArrayList<WebProtectionManager.UrlActivityLogsListener>();

    /**
     * Set only by notifyOpenAnywayTimeOut, and only when a timeout listener is present; stays at 0
     * and "" until then.
     */
    private long tokenTimeOutTime = 0;
    private String tokenTimeOutUrl = "";

    /**
     * Holds the application context rather than the caller's, so a singleton that outlives the
     * caller does not keep an Activity alive.
     */
    private SiteAdvisorManager(Context context) {

        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.customWebViewScheme = ProductScheme.getSchemeUri(this.context).getScheme();

        // Starts with policy 0 until setPolicy replaces the processor.
        ruleProcessor = RulesBuilder.getInstance().getRuleProcessor(this.context, 0);
        urlBlocker = new SAUrlBlocker(this.context);
        NetworkManagerDelegate mNetworkManagerDelegate = new NetworkManagerDelegate(this.context);
        // Registers for any network type, so each connect or disconnect reaches onNetworkAvailable
        // or onNetworkLost.
        mNetworkManagerDelegate.registerNetworkObserver(NetworkManager.Constraint.Any, this);
    }

    private String normalizeUrl(String currentUrl, Browser browser) {

        currentUrl = Utils.removeNonAscCharacters(browser, currentUrl);

        boolean protocolModified = false;
        StringBuffer urlBuffer = new StringBuffer(currentUrl);
        if (!currentUrl.contains(URL_PROTOCOL_SEPERATOR)) {
            urlBuffer.insert(0, "http://");
            protocolModified = true;
        }

        if (protocolModified) {
            try {
                String[] urlPart = urlBuffer.toString().split(URL_PROTOCOL_SEPERATOR);
                if (urlPart != null) {
                    String domainPart = urlPart[urlPart.length - 1];
                    boolean isDomainWithWWW = domainPart.startsWith("www.")
                            || domainPart.startsWith("m.");
                    if (!isDomainWithWWW) {
                        int domainInsertIndex = urlPart[0].length() +
                                URL_PROTOCOL_SEPERATOR.length();
                        urlBuffer.insert(domainInsertIndex, "www.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return urlBuffer.toString();
    }

    /**
     * Returns true only when the active network reports CONNECTED. A missing active network counts
     * as DISCONNECTED, and any exception yields false.
     */
    private boolean isNetworkConnected() {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            NetworkInfo.State activeNetworkState = activeNetworkInfo == null ?
                    NetworkInfo.State.DISCONNECTED : activeNetworkInfo.getState();
            if (activeNetworkState != null &&
                    activeNetworkState == NetworkInfo.State.CONNECTED) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private String getLastBrowserPackageName() {
        SharedPreferences defaultSharedPreferences;
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = "last_browser_pkgname";
        String brwsrPkgName = "";
        // Returns "" when the key has never been written; getLastOnDetectedBrowser treats that as
        // no browser.
        return defaultSharedPreferences.getString(key, brwsrPkgName);

    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Only the first
     * caller's context is used, and later arguments are ignored.
     */
    public static synchronized SiteAdvisorManager getInstance(Context context) {

        if (instance == null) {
            instance = new SiteAdvisorManager(context);
        }

        return instance;
    }

    public String getCustomWebViewScheme() {
        return this.customWebViewScheme;
    }

    /**
     * Returns null when no package is stored or when the stored package is not among the currently
     * installed supported browsers.
     */
    public synchronized Browser getLastOnDetectedBrowser() {

        String lastBrowipkgName = getLastBrowserPackageName();

        if (TextUtils.isEmpty(lastBrowipkgName)) {
            return null;
        }

        SupportedBrowsers supportedBrowsers;
        supportedBrowsers = SupportedBrowsers.getInstance(this.context);
        for (Browser brows : supportedBrowsers.getInstalledBrowsers()) {
            String pkgName = brows.getPackageName();
            if (lastBrowipkgName.equals(pkgName)) {
                return brows;
            }
        }
        return null;
    }

    public String getTokeTimeOutUrl() {
        return tokenTimeOutUrl;
    }

    public long getTokenTimeOutTime() {
        return tokenTimeOutTime;
    }

    public boolean isParentalControlFlow() {
        return (this.parentalControlStrategy != null &&
                this.parentalControlStrategy.isChildFlow());
    }

    /**
     * Does nothing when no click listener is set.
     */
    public void notifyOpenAnyClick(String url) {

        if (this.openAnywayClickListener != null) {
            this.openAnywayClickListener.notifyOpenAnywayClick(url);
        }
    }

    public void notifyOpenAnywayTimeOut(String url) {
        if (this.openAnywayTimeOutListener != null) {
            this.openAnywayTimeOutListener.notifyOpenAnywayTimeOut(url);
            // The time and URL are recorded only after the listener has been notified, and both
            // readers simply return the last recorded values.
            tokenTimeOutTime = System.currentTimeMillis();
            tokenTimeOutUrl = url;
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Both callbacks query the real connectivity state instead of assuming it from which
        // callback fired. Losing one network while another stays up therefore still reports
        // connected.
        Boolean networkEnabled = isNetworkConnected();
        this.onNetworkStateChanged(networkEnabled);

        if (Tracer.isLoggable("SiteAdvisorManager", 3)) {
            Log.d("Reciever detected network state network enabled: " + networkEnabled);
        }
    }

    @Override
    public void onNetworkLost() {
        Boolean networkEnabled = isNetworkConnected();
        this.onNetworkStateChanged(networkEnabled);

        if (Tracer.isLoggable("SiteAdvisorManager", 3)) {
            Log.d("Reciever detected network state network enabled: " + networkEnabled);
        }
    }

    /**
     * Synchronized with processUrl, so a URL that is already being processed finishes under the
     * old network state.
     */
    public synchronized void onNetworkStateChanged(boolean enabled) {
        isNetworkEnabled = enabled;
        if (Tracer.isLoggable("SiteAdvisorManager", 3)) {
            Log.d("Manager notification: network state changed isNetworkEnabled: " + enabled);
        }
    }

    /**
     * Synchronized, so URLs are evaluated one at a time in the order they arrive. The early return
     * silently drops the URL; it is not queued for later.
     */
    public synchronized void processUrl(String currentUrl, Browser browser) {

        if (shpEnabled || (!isNetworkEnabled) || TextUtils.isEmpty(currentUrl)) {
            return;
        }

        currentUrl = normalizeUrl(currentUrl, browser);
        final BrowsedUrlData data = new BrowsedUrlData(currentUrl, browser);
        data.setUrlCheckListener(this.urlCheckListener);
        data.setGtiQueryListener(this.gtiQueryListener);
        data.setActivityLogsListener(this.activityLogsListener);
        data.setBlockPageStrategy(this.blockPageStrategy);
        // The parental-control strategy takes over only when it is set and reports a child flow;
        // otherwise the policy's rule processor handles the URL.
        if (isParentalControlFlow()) {
            this.urlBlocker.evaluateDomain(data, this.parentalControlStrategy);
        } else {
            ruleProcessor.execute(data);
        }
    }

    public void setActivityLogsListener(ActivityLogsListener listener) {
        this.activityLogsListener = listener;
    }

    public void setBlockPageStrategy(WebProtectionManager.BlockPageStrategy strategy) {
        this.blockPageStrategy = strategy;
    }

    public void setGtiQueryListener(WebProtectionManager.GtiQueryListener listener) {
        this.gtiQueryListener = listener;
    }

    public void setOpenAnywayClickListener(OpenAnywayClickListener listener) {
        this.openAnywayClickListener = listener;
    }

    public void setOpenAnywayTimeOutListener(OpenAnywayTimeOutListener listener) {
        this.openAnywayTimeOutListener = listener;
    }

    public void setParentalControlStrategy(WebProtectionManager.ParentalControlStrategy strategy) {
        this.parentalControlStrategy = strategy;
    }

    /**
     * Replaces the processor outright, and every later processUrl call uses the processor built
     * for the new policy.
     */
    public void setPolicy(int policy) {
        ruleProcessor = RulesBuilder.getInstance().getRuleProcessor(context, policy);
    }

    /**
     * While this is true, processUrl ignores every URL.
     */
    public void setSHPEnabled(boolean enabled) {
        this.shpEnabled = enabled;
    }

    public void setUrlCheckListener(UrlCheckListener listener) {
        this.urlCheckListener = listener;
    }

    public interface ActivityLogsListener {
        void notifyActivityLogs(String url, String action_id, boolean is_black_listed);
    }

    public interface OpenAnywayClickListener {

        void notifyOpenAnywayClick(String url);
    }

    public interface OpenAnywayTimeOutListener {
        void notifyOpenAnywayTimeOut(String url);
    }

    public interface UrlCheckListener {
        void onUrlChecked(UrlRating rating, Browser browser, String currentUrl);
    }
}
