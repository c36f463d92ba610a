package com.zenrivio.sdk.scan;

import android.content.Context;

/** Hands out the process's one device scan manager. */
public final class DeviceScanManagerFactory {
    private static DeviceScanManager instance;

    private DeviceScanManagerFactory() {
    }

    public static synchronized DeviceScanManager getDeviceScanManager(Context context) {
        if (instance == null) {
            instance = new DeviceScanManagerImpl(context.getApplicationContext());
        }
        return instance;
    }
}
