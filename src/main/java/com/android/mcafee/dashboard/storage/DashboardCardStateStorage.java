package com.android.mcafee.dashboard.storage;

/** What the dashboard keeps between runs. */
public interface DashboardCardStateStorage {
    /** When the dashboard was last shown (millis), -1 before the first time. */
    long getLastDashboardUsedTime();

    void setLastDashboardUsedTime(long time);
}
