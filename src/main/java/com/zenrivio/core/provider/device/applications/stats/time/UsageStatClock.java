package com.zenrivio.core.provider.device.applications.stats.time;

/**
 * The clock usage times are taken from.
 */
public final class UsageStatClock {

    private UsageStatClock() {
    }

    /**
     * @return the current time in milliseconds
     */
    public static long getDate() {
        return System.currentTimeMillis();
    }
}
