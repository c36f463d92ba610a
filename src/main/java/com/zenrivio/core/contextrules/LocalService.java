/*
 * Bound Android service that hosts the provider registry and state manager and hands itself to
 * callers through static fields. startService stores the context and callback. It then either
 * reports the existing connection's service at once or binds with BIND_AUTO_CREATE. onCreate
 * publishes the instance in mInstance, builds the registry and calls the stored callback, and
 * LocalBinder.getService returns that static instance. The provider methods delegate to the
 * registry under the service's lock. onDestroy stops every provider and clears the fields, so
 * these methods must not be called after it.
 */
package com.zenrivio.core.contextrules;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.zenrivio.core.action.ActionTrigger;
import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.statemanager.IStateManager;
import com.zenrivio.core.context.statemanager.StateManager;
import com.zenrivio.core.core.StartedStateProviderException;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.ProviderInfo;
import com.zenrivio.core.provider.ProviderRegistry;
import com.zenrivio.core.provider.exception.ContextProviderException;

/**
 * The LocalService class provides the actual implementation of the methods exposed by the ILocalService.
 */
public class LocalService extends Service implements ILocalService {
    public static final String TAG = LocalService.class.getName();
    /**
     * Last context given to startService; getAppContext returns null before the first call.
     */
    public static Context mContext = null;
    /**
     * Set in onCreate and cleared in onDestroy; LocalBinder hands this out instead of the binder's
     * own service.
     */
    public static ILocalService mInstance = null;
    /**
     * Callback from the most recent startService call, invoked by onCreate.
     */
    public static LocalServiceStartServiceCallback mNotification = null;
    /**
     * Provides local binding with Local service.
     */
    public final IBinder mBinder = new LocalBinder();
    public IStateManager mStateManager = null;
    public ProviderRegistry mRegistry = null;
    public static boolean mNeedToCopyLibraries = true;

    /**
     * Non-null from a bind until stopService, and reused by startService while connected.
     */
    public static LocalServiceConnection mConnection = null;


    /**
     * Gets app context.
     *
     * @return the app context
     */
    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ILocalService getInstance() {
        return mInstance;
    }

    /**
     * start service methods
     *
     * @param context  the context
     * @param callback the callback
     * @return the boolean
     */
    public static synchronized boolean startService(Context context,
                                                    LocalServiceStartServiceCallback callback) {
        LogWrapper.d(TAG, "Executing startService");
        mContext = context;
        mNotification = callback;
        // When already connected, the callback runs synchronously and true is returned. Otherwise
        // the bindService result is returned, and when the bind creates the service, the callback
        // is called from onCreate and again from LocalServiceConnection.onServiceConnected.
        if (mConnection != null && mConnection.isConnected()) {
            callback.onSuccess(mConnection.getService());
        } else {
            mConnection = new LocalServiceConnection(callback);
            Intent serviceIntent = new Intent(context, LocalService.class);
            return context.bindService(serviceIntent, mConnection,
                    Context.BIND_AUTO_CREATE);
        }
        return true;
    }

    /**
     * Remove service instance.
     *
     * @param context the context
     */
    public static synchronized void stopService(Context context) {
        LogWrapper.d(TAG, "Executing removeServiceInstance");
        if (mConnection != null) {
            context.unbindService(mConnection);
            context.stopService(new Intent(context, LocalService.class));
            // Clearing the connection makes the next startService bind again.
            mConnection = null;
        }
    }

    @Override
    public ProviderRegistry getProviderRegistry() {
        return mRegistry;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Published before the registry is built, so a caller reaching the instance during
        // onCreate can still see a null registry.
        mInstance = this;
        LogWrapper.d(TAG, "Host Service OnCreate ...");
        mStateManager = StateManager.getInstance();
        mRegistry = new ProviderRegistry(getApplicationContext(), ActionTrigger.getInstance());
        initialize();
        LogWrapper.d(TAG, "Host Service created ...");
        try {
            LogWrapper.d(TAG, "Enabling DEVICE_INFORMATION provider");
        } catch (Exception e) {
            LogWrapper.e(TAG + "Error enabling DEVICE_INFORMATION provider", e.getMessage());
        }
        // When the service is created without a prior startService, no callback is stored and only
        // a log line is written.
        if (mNotification != null)
            mNotification.onSuccess(this);
        else
            LogWrapper.d(TAG, "Unexpected null pointer exception.");
    }

    private void initialize() {
    }


    @Override
    public final void onDestroy() {
        LogWrapper.d(TAG, "Host Service OnDestroy ...");
        // Providers are stopped before the registry reference is dropped, since nothing else stops
        // them afterwards.
        mRegistry.stopProviders();
        mStateManager = null;
        mRegistry = null;
        mInstance = null;
        super.onDestroy();
        LogWrapper.d(TAG, "Host Service destroyed.");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed while started.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        LogWrapper.d(TAG, "Returning IBinder onBind");
        return mBinder;
    }

    @Override
    public final synchronized boolean isProviderRunning(final ContextType provider) {
        // Each registry method here is synchronized on the service, so registry calls from
        // different threads do not interleave.
        return mRegistry.isProviderRunning(provider);
    }

    @Override
    public final synchronized IStateManager getStateManager() {
        LogWrapper.d(TAG, "Returning getNotificationService");
        return mStateManager;
    }

    @Override
    public final synchronized void enableProvider(final ContextType provider, final Bundle bundle)
            throws StartedStateProviderException, ContextProviderException {
        mRegistry.start(getApplicationContext(), provider, bundle);
    }

    @Override
    public final synchronized boolean isProvidersRunning() {
        return mRegistry.isProvidersRunning();
    }

    @Override
    public final synchronized void disableProvider(final ContextType provider) throws ContextProviderException {
        mRegistry.stop(provider);
    }

    @Override
    public final synchronized void disableProviders() throws ContextProviderException {
        mRegistry.stopProviders();
    }

    @Override
    public void sendDataToProvider(final ContextType provider, final Object data) {
        // Data for a provider the registry does not hold is dropped without notice.
        ProviderInfo providerInfo = mRegistry.getProvider(provider);
        if (providerInfo != null) {
            providerInfo.getProvider().sendData(data);
        }
    }

    /**
     * The type Local binder.
     */
    public static class LocalBinder extends Binder {
        /**
         * Gets service.
         *
         * @return the service
         */
        public ILocalService getService() {
            // Returns null after onDestroy, because mInstance is cleared there.
            return getInstance();
        }

    }

}
