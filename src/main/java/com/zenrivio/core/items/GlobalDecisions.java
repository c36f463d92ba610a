package com.zenrivio.core.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model object for global policy definition
 */
public class GlobalDecisions {
    /**
     * Times are kept as raw strings and nothing here parses or checks their format, so it is up to
     * the consumer to order start and end.
     */
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("days")
    public List<Integer> days;
    @SerializedName("access")
    public String access;
    /**
     * reason has no counterpart in Exception or OneOffException.
     */
    @SerializedName("reason")
    public String reason;

    /**
     * @return allow/block access
     */
    public  String getAccess() {
        return access;
    }

    /**
     * @return day boundary of access time
     */
    public  List<Integer> getDays() {
        return days;
    }

    /**
     * @return end boundary of access time
     */
    public  String getEndTime() {
        return endTime;
    }

    /**
     * @return reason for decision
     */
    public  String getReason() {
        return reason;
    }

    /**
     * @return start boundary of access time
     */
    public  String getStartTime() {
        return startTime;
    }

    /**
     *@param access allow block access
     */
    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * @param days day boundary
     */
    public void setDays(List<Integer> days) {
        this.days = days;
    }

    /**
     * @param endTime end boundary
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @param reason reason for decision
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @param startTime start boundary
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
