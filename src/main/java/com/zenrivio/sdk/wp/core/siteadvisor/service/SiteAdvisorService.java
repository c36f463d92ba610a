/*
 * Android service that hosts the browser URL detectors and passes detected URLs to
 * SiteAdvisorManager. ACTION_INITIALIZE registers one shared DetectorObserver on each installed
 * supported browser from a background thread and starts monitoring on the UI thread when web
 * protection is enabled. The observer drops a URL seen again within 500 ms and forwards the others
 * to processUrl. onCreate publishes the instance under sSync only when SiteAdvisorContext is
 * initialized, and getInstance hands it to the package receiver. onDestroy stops and unregisters
 * every supported browser, and onStartCommand returns START_STICKY so the system restarts the
 * service.
 */
package com.zenrivio.sdk.wp.core.siteadvisor.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Keep;

import com.zenrivio.android.concurrent.UIThreadHandler;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.wp.core.storage.SAPreferenceStorage;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.browser.SupportedBrowsers;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver;
import com.zenrivio.sdk.wp.core.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Keep
public class SiteAdvisorService extends Service {
    private static final String TAG = "SiteAdvisorService";
    /**
     * Maximum number of URLs whose last-seen time is kept for de-duplication.
     */
    private static final int URL_TTL_SIZE = 10;
    /**
     * Window in milliseconds within which a repeated URL is treated as a duplicate.
     */
    private static final long URL_TTL_TIME = 500;
    static final String ACTION_START_SERVICE =
            "com.zenrivio.android.siteadvisor.990E781B_F8E8_4c00_B2C7_18C27EBEB11C";
    /**
     * Within the intent filter of this service, this action defines that
     * the service should be placed in the foreground.
     */
    static final String ACTION_FOREGROUND =
            "com.zenrivio.android.siteadvisor.E003DE06_3B70_4490_9C43_D1830D0E4422";
    /**
     * Within the intent filter of this service, this action defines that
     * the service should be placed in the background. This is equivalent to
     * stopForeground.
     */
    static final String ACTION_BACKGROUND =
            "com.zenrivio.android.siteadvisor.A103DE07_3B80_4490_9D33_D1E830D0E455";
    /**
     * An action to initialize the service.
     */
    static final String ACTION_INITIALIZE =
            "com.zenrivio.android.siteadvisor.E103DE07_3B80_4490_9D33_D1E830D0E456";
    /**
     * The instance of the service, currently it has only one instance
     */
    private static final Object sSync = new Object();
    /**
     * Written in onCreate under sSync and read through getInstance; it stays null if onCreate
     * stopped the service early.
     */
    private static SiteAdvisorService service = null;
    private static final Class<?>[] mStartForegroundSignature =
            new Class<?>[]{int.class, Notification.class};
    private static final Class<?>[] mStopForegroundSignature =
            new Class<?>[]{boolean.class};
    /**
     * Maps each URL to the time it was last reported. Every access synchronizes on the map itself
     * because detector callbacks can arrive on different threads.
     */
    private final Map<String, Long> mUrlTTLMap = new HashMap<String, Long>(URL_TTL_SIZE);
    private Method mStartForeground = null;
    private Method mStopForeground = null;

    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];
    private DetectorObserver mDetectorObserver = new DetectorObserver() {
        @Override
        public void onDetectURL(String url, Browser browser, DetectorObserver.UserMode mode) {
            // When web protection is off, the URL is ignored without updating its timestamp.
            if (!SAPreferenceStorage.getInstance(
                    SiteAdvisorService.this.getApplicationContext()).isWebProtectionEnable()) {
                Tracer.w(TAG, "WebProtection is not enabled. Ignoring detected URL.");
                return;
            }

            Long lastUpdate;
            synchronized (mUrlTTLMap) {
                lastUpdate = mUrlTTLMap.get(url);
            }

            long currentTime = System.currentTimeMillis();

            if (Tracer.isLoggable(TAG, 3)) {
                Tracer.d(TAG, "last update time : " + lastUpdate);
                Tracer.d(TAG, "current time     : " + currentTime);
                Tracer.d(TAG, "browser          : " + browser.getPackageName());
                Tracer.d(TAG, "mode             : " + mode);
            }

            boolean urlChanged;
            // For example, lastUpdate = 1000 and currentTime = 1300 gives a difference of 300,
            // which is under 500, so the URL is dropped. A currentTime at or before lastUpdate,
            // such as after a clock change, counts as a new URL.
            if (lastUpdate == null || currentTime <= lastUpdate ||
                    (currentTime - lastUpdate) >= URL_TTL_TIME) {
                urlChanged = true;
            } else {
                urlChanged = false;
            }

            // Updated even for a dropped URL, so a URL reported every 300 ms keeps being
            // suppressed until a gap of 500 ms or more occurs.
            updateUrlTTL(url, currentTime);

            if (urlChanged) {
                if (Tracer.isLoggable(TAG, 3)) {
                    Tracer.d(TAG, "Changing url :" + url);
                }

                SiteAdvisorManager.getInstance(SiteAdvisorService.this).processUrl(url, browser);
            }

        }

        @Override
        public void onDetectorChanged(Browser browser) {
            Tracer.d(TAG, "----->onDetectorChanged:");
            // Stops and then restarts monitoring, so the browser's changed detector starts with
            // the shared observer.
            SiteAdvisorService.this.stopMonitor(browser);
            SiteAdvisorService.this.startMonitor(browser);
        }
    };

    /**
     * Returns null before onCreate has published the instance, and callers receive that null.
     */
    static SiteAdvisorService getInstance() {
        synchronized (sSync) {
            return service;
        }
    }

    /**
     * Returns at once when onCreate has not set the instance, for example when it stopped the
     * service because the context was uninitialized.
     */
    private void initialize() {

        if (service == null) {
            return;
        }

        final Context appContext = service.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holds sSync for the whole registration loop, so getInstance callers wait until
                // every installed browser has been registered.
                synchronized (sSync) {
                    final SupportedBrowsers supportedBrowsers = SupportedBrowsers.getInstance(appContext);
                    for (final Browser browser : supportedBrowsers.getInstalledBrowsers()) {
                        try {
                            browser.register(mDetectorObserver);
                            // Monitoring is started on the UI thread, and the web protection
                            // setting is read again at that moment. An exception for one browser
                            // is logged and the loop continues with the next.
                            UIThreadHandler.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    SAPreferenceStorage preferenceStorage =
                                            SAPreferenceStorage.getInstance(appContext);
                                    if (preferenceStorage.isWebProtectionEnable()) {
                                        browser.startMonitor();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Tracer.d(TAG, "", e);
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Records the url's timestamp and evicts the url with the oldest timestamp
     * once the map grows beyond its size limit.
     */
    private void updateUrlTTL(String url, long currentTime) {
        // Eviction runs after the put, so the map grows to 11 entries before the URL with the
        // smallest timestamp is removed by a linear scan. The URL just added has the newest time,
        // so it is kept unless the clock went backwards.
        synchronized (mUrlTTLMap) {
            mUrlTTLMap.put(url, currentTime);
            if (mUrlTTLMap.size() > URL_TTL_SIZE) {

                String head = null;
                for (String key : mUrlTTLMap.keySet()) {
                    if (head == null || mUrlTTLMap.get(key) < mUrlTTLMap.get(head)) {
                        head = key;
                    }
                }
                if (head != null) {
                    mUrlTTLMap.remove(head);
                }
            }
        }
    }

    /**
     * Hook for making this service a foreground service; here it only logs an error.
     */
    void keepServiceInForeground() {

        // onCreate and ACTION_FOREGROUND both reach this method, and it only writes an error log.
        Log.e("Could not set service as foreground.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Locale observers run only when the locale actually changes; other configuration changes
        // are ignored.
        if (!getResources().getConfiguration().locale.equals(newConfig.locale)) {
            for (Runnable runnable : SiteAdvisorContext.getInstance(this).getLocaleObservers()) {
                runnable.run();
            }
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        if (!SiteAdvisorContext.getInstance(getApplicationContext()).isInitialized()) {
            // Stops before the instance is published, so getInstance keeps returning null and
            // initialize does nothing.
            stopSelf();
            return;
        }
        synchronized (sSync) {

            try {
                // A failed lookup sets both to null, and stopForegroundCompat then only logs an
                // error.
                mStartForeground =
                        getClass().getMethod("startForeground", mStartForegroundSignature);
                mStopForeground =
                        getClass().getMethod("stopForeground", mStopForegroundSignature);
            } catch (NoSuchMethodException e) {
                mStartForeground = mStopForeground = null;
            }

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            if (mi.lowMemory) {
                Log.i("Low mem condition dected...attempting to start SiteAdvisorService in forground");
                keepServiceInForeground();
            }

            // Published last, inside sSync, so getInstance never returns a partly set-up service.
            service = this;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        final Context context = getApplicationContext();
        if (context == null) {
            return;
        }

        // Covers every supported browser, not only the installed ones, so monitoring started for a
        // browser after initialization is also stopped.
        final SupportedBrowsers cb = SupportedBrowsers.getInstance(context);
        for (final Browser browser : cb.getBrowsers()) {
            browser.stopMonitor();
            browser.unregister();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart can deliver a null intent; it is ignored, and the service simply keeps
        // running.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (Tracer.isLoggable(TAG, 4)) {
                    Log.i("Handling intent in SiteAdvisorService: " + action);
                }
                if (ACTION_FOREGROUND.equals(action)) {
                    keepServiceInForeground();
                } else if (ACTION_BACKGROUND.equals(action)) {
                    stopForegroundCompat();
                } else if (ACTION_INITIALIZE.equals(action)) {
                    initialize();
                } else if (ACTION_START_SERVICE.equals(action)) {
                    Log.v("Starting service.");
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Called by the package receiver on install and by onDetectorChanged. The observer is
     * registered before monitoring starts, so no detection is missed.
     */
    public void startMonitor(final Browser browser) {
        browser.register(mDetectorObserver);
        browser.startMonitor();
    }

    /**
     * Calls stopForeground through reflection if it is available;
     * otherwise only logs an error.
     */
    void stopForegroundCompat() {

        if (mStopForeground != null) {
            Log.i("Attempting to go to background");
            // Call "stopForeground(true);"
            mStopForegroundArgs[0] = Boolean.TRUE;
            try {
                mStopForeground.invoke(this, mStopForegroundArgs);
            } catch (InvocationTargetException e) {
                Log.w("Unable to invoke stopForeground", e);
            } catch (IllegalAccessException e) {
                Log.w("Unable to invoke stopForeground", e);
            }
        } else {
            Log.e("Could stop service as foreground.");
        }
    }

    /**
     * Called by the package receiver on removal and by onDetectorChanged before a restart.
     */
    public void stopMonitor(final Browser browser) {
        browser.register(mDetectorObserver);
        browser.stopMonitor();
    }
}
