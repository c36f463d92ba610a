/*
 * Receives bind events for LocalService, keeps the bound service for reuse and reports a single
 * outcome to the start callback. The callback is cleared after its first success or error, so
 * later reconnects and disconnects notify no one. All methods are synchronized on the connection.
 */
package com.zenrivio.core.contextrules;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenrivio.core.context.error.ContextError;
import com.zenrivio.core.context.error.ErrorCode;

/**
 * class used to connect local service
 */
public class LocalServiceConnection implements ServiceConnection {
    public LocalServiceStartServiceCallback mcallback = null;
    public ILocalService mService = null;

    /**
     * constructor
     */
    public LocalServiceConnection(LocalServiceStartServiceCallback callback) {
        mcallback = callback;
    }

    /**
     * check service is connected or not
     */
    public synchronized boolean isConnected() {
        return mService != null;
    }

    /**
     * returns the connected service
     */
    public synchronized ILocalService getService() {
        return mService;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName className, IBinder service) {
        // We've bound to LocalService, cast the IBinder and get the instance
        LocalService.LocalBinder binder = (LocalService.LocalBinder) service;
        // The cast works only for a LocalBinder from the same process; the service comes from
        // LocalService's static instance.
        mService = binder.getService();
        if (mcallback != null) {
            mcallback.onSuccess(mService);
            mcallback = null;
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName className) {
        // An error is reported only if the service disconnects before any successful connection
        // has used the callback.
        if (mcallback != null) {
            mcallback.onError(new ContextError("Error executing Context SDK", ErrorCode.SERVICE_START_ERROR));
            mcallback = null;
        }
        // isConnected then returns false, so the next startService creates a new connection.
        mService = null;
    }
}
