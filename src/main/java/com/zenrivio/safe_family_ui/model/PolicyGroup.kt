package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/**
 * One schedule of the child's policy: its name, the time span (HH:mm) and weekdays (0-6) it
 * applies on, whether the parent has it switched on, and what it blocks. The default time span
 * is the all-day group.
 */
data class PolicyGroup(
    @SerializedName("name")
    val name: String,
    @SerializedName("time-from")
    val timeFrom: String,
    @SerializedName("time-to")
    val timeTo: String,
    @SerializedName("days")
    val days: List<Int>,
    @SerializedName("default-timespan")
    val isDefaultTimeSpan: Boolean,
    @SerializedName("enabled")
    val isEnabled: Boolean,
    @SerializedName("policies")
    val policies: Policies
)
