/*
 * One-off counterpart of Exception, with a start time, an end time and an access value but no
 * days. Gson reads these into Decision.oneOffExceptions.
 */
package com.zenrivio.core.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneOffException {

    @SerializedName("startTime")
    @Expose
    public String startTime;

    /**
     * Times are kept as raw strings, and nothing here parses or compares them.
     */
    @SerializedName("endTime")
    @Expose
    public String endTime;

    @SerializedName("access")
    @Expose
    public String access;

    public String getAccess() {
        return access;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
