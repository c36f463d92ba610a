package com.zenrivio.android.framework;

import android.content.Context;
import android.util.Log;

import com.zenrivio.android.inflater.Inflater;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Registry of the app's services (Delegables). On first use it inflates the app's xml resource
 * "framework", then initializes every service in registration order. Services added later are
 * initialized when added.
 */
public final class Framework implements Inflater.Parent<Object> {
    private static final String TAG = "Framework";
    private static Framework instance;

    private final Context context;
    private final Map<String, Delegable> services = new LinkedHashMap<>();
    private final CountDownLatch initialized = new CountDownLatch(1);
    private volatile Thread initThread;

    private Framework(Context context) {
        this.context = context;
    }

    public static synchronized Framework getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new Framework(app);
            instance.initThread = Thread.currentThread();
            int res = app.getResources().getIdentifier("framework", "xml", app.getPackageName());
            if (res != 0) {
                new Inflater(app).inflate(res, instance);
            } else {
                instance.onFinishInflate();
            }
        }
        return instance;
    }

    @Override
    public void addItem(Object item) {
        if (item instanceof FrameworkBuilder) {
            for (Object composite : ((FrameworkBuilder) item).getComposites()) {
                addItem(composite);
            }
        } else if (item instanceof Delegable) {
            Delegable delegable = (Delegable) item;
            synchronized (services) {
                services.put(delegable.getName(), delegable);
            }
            if (isInitialized()) {
                delegable.initialize();
            }
        } else {
            Log.w(TAG, "addItem() doesn't support " + (item == null ? null : item.getClass()));
        }
    }

    /** Initializes the services inflated so far; from then on the framework counts as initialized. */
    @Override
    public void onFinishInflate() {
        List<Delegable> all;
        synchronized (services) {
            all = new ArrayList<>(services.values());
        }
        for (Delegable delegable : all) {
            try {
                delegable.initialize();
            } catch (RuntimeException e) {
                Log.w(TAG, "Initialization failed: " + delegable.getName(), e);
            }
        }
        initialized.countDown();
        initThread = null;
    }

    public boolean isInitialized() {
        return initialized.getCount() == 0;
    }

    /** Returns at once on the thread that is inflating the framework, so its services may look each other up. */
    public void waitUntilInitialized() {
        if (Thread.currentThread() == initThread) {
            return;
        }
        try {
            initialized.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The service registered under name once the framework is initialized, or null. */
    public Delegable getService(String name) {
        waitUntilInitialized();
        return getServiceInstanceOnly(name);
    }

    /** The service registered under name, initialized or not, or null. */
    public Delegable getServiceInstanceOnly(String name) {
        synchronized (services) {
            return services.get(name);
        }
    }

}
