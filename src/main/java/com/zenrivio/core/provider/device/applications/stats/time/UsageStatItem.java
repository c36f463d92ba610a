package com.zenrivio.core.provider.device.applications.stats.time;

/**
 * One app's use by one user on one day: seconds in use, times opened and whether it was synced.
 */
public class UsageStatItem {

    public final String mUserId;
    public final String mResourceId;
    public final long mDate;
    public final long mSeconds;
    public final int mCount;
    public final int mSynced;

    public UsageStatItem(String userId, String resourceId, long date, long seconds, int count, int synced) {
        mUserId = userId;
        mResourceId = resourceId;
        mDate = date;
        mSeconds = seconds;
        mCount = count;
        mSynced = synced;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public long getDate() {
        return mDate;
    }

    public long getSeconds() {
        return mSeconds;
    }

    public int getCount() {
        return mCount;
    }

    public int getSynced() {
        return mSynced;
    }
}
