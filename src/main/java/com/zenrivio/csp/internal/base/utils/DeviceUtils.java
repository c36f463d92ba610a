package com.zenrivio.csp.internal.base.utils;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device's clock, in epoch milliseconds (the time base of the servers' TTLs). */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
