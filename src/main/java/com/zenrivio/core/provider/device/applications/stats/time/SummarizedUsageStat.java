package com.zenrivio.core.provider.device.applications.stats.time;

/**
 * One app's use summed over a day: total seconds and times opened.
 */
public class SummarizedUsageStat {

    public final String mResourceId;
    public final long mSeconds;
    public final int mCount;

    public SummarizedUsageStat(String resourceId, long seconds, int count) {
        mResourceId = resourceId;
        mSeconds = seconds;
        mCount = count;
    }
}
