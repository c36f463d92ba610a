package com.zenrivio.sfsdk;

import android.content.Context;

import com.zenrivio.core.enforcemend_sdk.EnforcementSDKManagerImpl;
import com.zenrivio.enforcementsdk.EnforcementSDKManager;

/** Hands out the process's one enforcement SDK manager (app and site blocking on the child's device). */
public final class SFSDKManager {
    private static EnforcementSDKManager instance;

    private SFSDKManager() {
    }

    public static synchronized EnforcementSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new EnforcementSDKManagerImpl(context.getApplicationContext());
        }
        return instance;
    }
}
