/*
 * Owns the app-wide handle on SiteAdvisorService. getInstance creates one context tied to the
 * application context. Initialize creates a service connection and starts the service. tearDown
 * unbinds, stops the service and drops the singleton, so the next getInstance builds a fresh one.
 * The context counts as initialized exactly when serviceConnection is non-null. A static
 * ReentrantLock guards Initialize, isInitialized and tearDown, and because the lock is reentrant
 * these methods can call one another while holding it.
 */
package com.zenrivio.sdk.wp.core.siteadvisor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.wp.core.util.ProductScheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The SiteAdvisorContext class is the main access point to start, bind and tear down the
 * SiteAdvisor service.
 */
public class SiteAdvisorContext {
    private static final ReentrantLock lock = new ReentrantLock();
    private static SiteAdvisorContext instance;

    private final ArrayList<Runnable> pendingRunnables;
    private final ArrayList<Runnable> localeObservers;
    private final Context appContext;

    private SiteAdvisorServiceConnection serviceConnection;

    private Handler handler;
    public ExecutorService mSaReceiverThreadPool = null;
    /**
     * Basic constructor for the SiteAdvisorContext.
     *
     * @param cntx the Android application context
     */
    private SiteAdvisorContext(final Context cntx) {
        appContext = cntx.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        pendingRunnables = new ArrayList<>();
        localeObservers = new ArrayList<>();
        // A single worker thread, so tasks submitted to this pool run one at a time in submission
        // order.
        mSaReceiverThreadPool = Executors.newFixedThreadPool(1);
    }

    /**
     * Initializes the SiteAdvisor context
     *
     * @param cntx the Android application context
     */
    private void initializeServices(final Context cntx) {
        try {
            lock.lock();
                // Submits a background task that only logs. It then starts the service with two
                // different actions, the second with FLAG_ACTIVITY_NEW_TASK set on its intent.
                this.submitAffIdTask(cntx);
                this.startAdvisorServiceNewTask(cntx);
                this.startAdvisorService(cntx);
        } catch (Exception ex) {
            Tracer.d("SiteAdvisorContext", "", ex);
            // Clearing the connection on failure makes isInitialized false again, so a later
            // Initialize call retries the whole start-up.
            serviceConnection = null;
        }finally {
            lock.unlock();
        }
    }

    private static void startAdvisorService(final Context cntx) {
        Intent intent = new Intent(cntx, SiteAdvisorService.class);
        intent.setAction("com.zenrivio.android.siteadvisor.E103DE07_3B80_4490_9D33_D1E830D0E456");
        intent.setData(ProductScheme.getSchemeUri(cntx));
        cntx.startService(intent);
    }

    private void submitAffIdTask(final Context cntx) {
        BackgroundWorker.submit(new Runnable() {
            @Override
            public void run() {
                if (Tracer.isLoggable("SiteAdvisorContext", 3)) {
                    Tracer.d("SiteAdvisorContext", "setAffId called :");
                }
            }
        });
    }

    private static void startAdvisorServiceNewTask(final Context cntx) {
        Intent intent = new Intent(cntx, SiteAdvisorService.class);
        intent.setAction("com.zenrivio.android.siteadvisor.990E781B_F8E8_4c00_B2C7_18C27EBEB11C");
        intent.setData(ProductScheme.getSchemeUri(cntx));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cntx.startService(intent);
    }

    /**
     * The method is already synchronized on the class, so the inner synchronized block and second
     * null check add no further exclusion. Only the first caller's context is used.
     */
    public static synchronized SiteAdvisorContext getInstance(final Context context) {
        if (instance == null) {
            synchronized (SiteAdvisorContext.class) {
                if (instance == null) {
                    instance = new SiteAdvisorContext(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the SDK.
     * Note that only the first call will actually initiate the SDK, it will ignore
     * all subsequent calls while it stays initialized.
     */

    public void Initialize() {
        try {
            lock.lock();
            // isInitialized takes the same lock again, which the reentrant lock allows.
            if (!isInitialized()) {
                // Only if SDK is NOT initialized
                if (serviceConnection == null) {
                    serviceConnection = new SiteAdvisorServiceConnection(appContext);
                }
                initializeServices(appContext);
            }
        } finally {
            lock.unlock();
        }
    }

    public void addLocaleObserver(final Runnable callback) {
        // Adding the same callback twice keeps both entries, and tearDown clears the list.
        localeObservers.add(callback);
    }

    protected Collection<Runnable> getLocaleObservers() {
        // Callers get a read-only view that still reflects later additions, not a copy.
        return Collections.unmodifiableCollection(localeObservers);
    }

    /**
     * Determines whether the SiteAdvisorContext has been initialized.
     *
     * @return true if the SDK is initialized, else false.
     */
    public boolean isInitialized() {
        boolean isInitialized;
        try {
            lock.lock();
            isInitialized = (serviceConnection != null);
        } finally {
            lock.unlock();
        }

        return isInitialized;
    }

    /**
     * Destroys and clears data used by the SDK and stops the service.
     */
    public synchronized void tearDown() {
        try {
            lock.lock();
            if (isInitialized()) {
                handler = null;
                // Unbinding is attempted only once the service has reported a connection.
                // stopService follows whether or not it was bound.
                if (serviceConnection != null && serviceConnection.isBound()) {
                    appContext.unbindService(serviceConnection);
                    serviceConnection = null;
                }
                if (appContext != null) {
                    Intent intent = new Intent(appContext, SiteAdvisorService.class);
                    appContext.stopService(intent);
                }
                pendingRunnables.clear();
                localeObservers.clear();
            }
        } finally {
            // The singleton is dropped in finally, so even a teardown of an uninitialized context
            // forces getInstance to build a new one.
            instance = null;
            lock.unlock();
        }
    }

    /**
     * Tracks whether the service is bound by holding its binder, and runs one callback after the
     * next connection.
     */
    private class SiteAdvisorServiceConnection implements ServiceConnection {
        private IBinder binder = null;

        private Context context;
        private Runnable pendingCallback = null;

        SiteAdvisorServiceConnection(Context appContext) {
            this.context = appContext;
        }

        public void bind(final Runnable callback) {
            // Only the latest callback is kept, so calling bind again before a connection replaces
            // the earlier one.
            pendingCallback = callback;

            Intent intent = new Intent(context, SiteAdvisorService.class);
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }

        public boolean isBound() {
            return (binder != null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            if (pendingCallback != null) {
                pendingCallback.run();
                // Clearing the callback after running it means a reconnection does not run it a
                // second time.
                pendingCallback = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;

            // On disconnect, a rebind with no callback is posted to the main thread rather than
            // done inside this callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bind(null);
                }
            });
        }
    }
}
