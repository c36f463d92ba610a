package com.zenrivio.android.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The app-wide switches the manifest's application meta-data sets (each off when absent). */
public final class AppConfigInjector {
    private static AppConfigInjector sInstance;
    private final Bundle mMetaData;

    private AppConfigInjector(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        mMetaData = metaData != null ? metaData : new Bundle();
    }

    public static synchronized AppConfigInjector getInstance(Context context) {
        if (sInstance == null) sInstance = new AppConfigInjector(context.getApplicationContext());
        return sInstance;
    }

    /** Whether runtime receivers are registered through the BroadcastManager ("postponable_receiver"). */
    public boolean isPostPonableReceiverEnabled() {
        return mMetaData.getBoolean("postponable_receiver", false);
    }
}
