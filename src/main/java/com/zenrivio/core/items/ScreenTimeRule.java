/*
 * Plain data holder for a screen-time schedule: allowed and blocked categories, days of the week,
 * a from/to range, an enabled flag, a type and a user id. None of the fields has a SerializedName,
 * so any Gson mapping uses the field names as JSON keys.
 */
package com.zenrivio.core.items;

import java.util.ArrayList;
import java.util.List;

public class ScreenTimeRule {
    /**
     * The three lists start empty, so a newly built rule returns empty lists rather than null
     * until a setter replaces them. The setters accept null.
     */
    public List<String> whitelistedCategory = new ArrayList<>();
    public List<String> blacklistedCategory = new ArrayList<>();
    public List<Integer> daysOfWeek = new ArrayList<>();
    public String scheduleName;
    public String from;
    public String to;
    /**
     * This is a boxed Boolean, so it can be null, and unboxing a null value, as in if
     * (rule.getEnabled()), throws a NullPointerException.
     */
    public Boolean enabled;
    public String type;
    public String userId;

    public List<String> getBlacklistedCategory() {
        return blacklistedCategory;
    }

    public List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getFrom() {
        return from;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getWhitelistedCategory() {
        return whitelistedCategory;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * rule.
     */
    public void setBlacklistedCategory(List<String> blacklistedCategory) {
        this.blacklistedCategory = blacklistedCategory;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWhitelistedCategory(List<String> whitelistedCategory) {
        this.whitelistedCategory = whitelistedCategory;
    }
}
