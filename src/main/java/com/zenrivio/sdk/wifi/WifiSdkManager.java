package com.zenrivio.sdk.wifi;

import android.content.Context;

import com.zenrivio.sdk.wifi.impl.WifiSecurityScanImpl;

/**
 *
 * This is the external interface for Wifi protection. There should only be one instance, use the
 * getInstance(). The first instance of the manager always gives an WifiSecurityScanImpl instance
 */
public class WifiSdkManager {
    private static WifiSecurityManager instance = null;

    private static synchronized WifiSecurityManager getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new WifiSecurityScanImpl(context);
        }
        return instance;
    }

    /**
     * Returns the shared wifi security manager, creating it on first use.
     *
     * @param context, the application context
     * @return, the wifi security manager
     */
    public static WifiSecurityManager getInstance(Context context) {
        return getOrCreateInstance(context);
    }
}
