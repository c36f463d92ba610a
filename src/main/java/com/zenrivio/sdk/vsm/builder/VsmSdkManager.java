package com.zenrivio.sdk.vsm.builder;

import android.content.Context;

import com.zenrivio.sdk.vsm.VSMManager;
import com.zenrivio.vsm.impl.VirusScanImpl;

/** Hands out the process's one VSM manager; it starts once initializeConfig is given its config. */
public final class VsmSdkManager {
    private static VSMManager instance;

    private VsmSdkManager() {
    }

    public static synchronized VSMManager getInstance(Context context) {
        if (instance == null) {
            instance = new VirusScanImpl(context.getApplicationContext());
        }
        return instance;
    }
}
