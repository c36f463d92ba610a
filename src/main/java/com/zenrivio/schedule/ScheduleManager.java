package com.zenrivio.schedule;

import com.zenrivio.android.framework.Delegable;

/**
 * The Framework service "mfe.schedule": runs a {@link ScheduleReminder} each time its
 * {@link ScheduleTrigger} comes due, across restarts and clock or time-zone changes.
 */
public interface ScheduleManager extends Delegable {
    /** Adds the schedule, or replaces the trigger and reminder of the one with this id. */
    void set(String id, ScheduleTrigger trigger, ScheduleReminder reminder);

    /** The schedule with this id, or null. */
    Schedule get(String id);

    void delete(String id);
}
