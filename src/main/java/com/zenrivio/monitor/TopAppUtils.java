package com.zenrivio.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Facts about this app used when watching the top app. */
public final class TopAppUtils {
    private TopAppUtils() {
    }

    /** True when this app is installed on the system image (or as an update to it). */
    public static boolean isSystemApp(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }
}
