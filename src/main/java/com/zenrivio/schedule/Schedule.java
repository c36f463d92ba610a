package com.zenrivio.schedule;

/** A read-only view of one schedule; times are wall-clock ms. */
public final class Schedule {
    public final String id;
    public final ScheduleTrigger trigger;
    public final ScheduleReminder reminder;
    public final long nextTime;
    public final long lastTime;
    public final int count;

    Schedule(String id, ScheduleTrigger trigger, ScheduleReminder reminder, long nextTime, long lastTime, int count) {
        this.id = id;
        this.trigger = trigger;
        this.reminder = reminder;
        this.nextTime = nextTime;
        this.lastTime = lastTime;
        this.count = count;
    }
}
