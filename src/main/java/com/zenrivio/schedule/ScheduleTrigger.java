package com.zenrivio.schedule;

import java.io.Serializable;

/** When a schedule comes due; stored with the schedule, so it must be serializable. */
public interface ScheduleTrigger extends Serializable {
    /**
     * The wall-clock time (ms) of the next run, or Long.MAX_VALUE for none.
     *
     * @param createTime when the schedule was set
     * @param lastTime   when it last ran, 0 before its first run
     * @param count      how many times it has run
     */
    long getNextTime(long createTime, long lastTime, int count);
}
