/*
 * Describes a recurring exception to a decision: a list of days, a start and end time kept as
 * strings, and the access that applies in that window. Decision.exceptions holds these.
 */
package com.zenrivio.core.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Inside this package this class shadows java.lang.Exception, so code here that means the standard
 * class must write the fully qualified name.
 */
public class Exception {

    @SerializedName("days")
    @Expose
    public List<Integer> days = null;
    @SerializedName("startTime")
    @Expose
    public String startTime;
    @SerializedName("endTime")
    @Expose
    public String endTime;
    @SerializedName("access")
    @Expose
    public String access;

    public String getAccess() {
        return access;
    }

    public List<Integer> getDays() {
        return days;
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

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
