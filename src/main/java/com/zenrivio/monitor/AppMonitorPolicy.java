package com.zenrivio.monitor;

import android.content.Context;
import android.os.Build;

/** How the app learns which app is on top: the running-tasks list where the OS still offers it, else accessibility. */
public final class AppMonitorPolicy {
    public enum MonitorPolicy { POLICY_GET_RUNNING_TASKS, POLICY_ACCESSIBILITY }

    private static volatile AppMonitorPolicy instance;

    private AppMonitorPolicy() {
    }

    public static AppMonitorPolicy getInstance(Context context) {
        if (instance == null) {
            synchronized (AppMonitorPolicy.class) {
                if (instance == null) instance = new AppMonitorPolicy();
            }
        }
        return instance;
    }

    /** ActivityManager.getRunningTasks reports other apps' tasks only before Lollipop. */
    public static boolean isRunningTaskAvailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public MonitorPolicy getCurrentPolicy() {
        return isRunningTaskAvailable() ? MonitorPolicy.POLICY_GET_RUNNING_TASKS : MonitorPolicy.POLICY_ACCESSIBILITY;
    }
}
