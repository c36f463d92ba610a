package com.android.mcafee.time;

import com.android.mcafee.storage.AppStateManager;

/** Time on the servers' clock: device time plus the clock skew last seen in a server's Date header. */
public class TimeUtil {
    private final AppStateManager mAppStateManager;

    public TimeUtil(AppStateManager appStateManager) {
        mAppStateManager = appStateManager;
    }

    public long getCurrentTimeFromServer() {
        return System.currentTimeMillis() + mAppStateManager.getClockSkewTime();
    }
}
