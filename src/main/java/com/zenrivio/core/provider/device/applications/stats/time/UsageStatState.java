/*
 * Holds one usage snapshot as mapped by Gson's SerializedName annotations: a date-time string, an
 * owner, and a value that wraps a list of per-resource entries with id, time, type and count. The
 * getters read these fields directly, so getUsageData throws a NullPointerException when the
 * parsed value object is absent, while getMemberId returns null when there is no owner.
 */
package com.zenrivio.core.provider.device.applications.stats.time;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsageStatState {

    /**
     * Inner, non-static class, so each entry belongs to an enclosing UsageStatState instance.
     */
    public class UsageStatStateItem {

        @SerializedName("id")
        public String mId;

        @SerializedName("time")
        public long mTime;

        @SerializedName("type")
        public String mType;

        @SerializedName("count")
        public int mCount;

        public int getCount() {
            return mCount;
        }

        public String getResourceId() {
            return mId;
        }

        public long getTime() {
            return mTime;
        }

        public String getType() {
            return mType;
        }
    }

    @SerializedName("value")
    public Value mValue;

    @SerializedName("dateTime")
    public String mDateTime;

    @SerializedName("owner")
    public Owner mOwner;

    public List<UsageStatStateItem> getUsageData() {
        return mValue.mUsageData;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public String getMemberId() {
        return mOwner != null ? mOwner.mMemberId : null;
    }

    public class Value {

        @SerializedName("resources")
        public List<UsageStatStateItem> mUsageData;

    }

    public class Owner {

        @SerializedName("userId")
        public String userId;

        @SerializedName("deviceId")
        public String deviceId;

        @SerializedName("memberId")
        public String mMemberId;

    }
}
