package com.zenrivio.schedule;

import android.content.Context;

import com.zenrivio.android.debug.McLog;

/**
 * One stored schedule. Times kept are wall-clock; dueTime is on the elapsedRealtime scale
 * (wall time minus the base time diff), Long.MIN_VALUE until first computed.
 */
final class ScheduleEntry {
    final String id;
    ScheduleTrigger trigger;
    ScheduleReminder reminder;
    final long createTime;
    long lastTime;
    long postponeTime;
    int count;
    long dueTime = Long.MIN_VALUE;
    boolean fired;

    ScheduleEntry(String id, ScheduleTrigger trigger, ScheduleReminder reminder, long createTime,
                  long lastTime, long postponeTime, int count) {
        this.id = id;
        this.trigger = trigger;
        this.reminder = reminder;
        this.createTime = createTime;
        this.lastTime = lastTime;
        this.postponeTime = postponeTime;
        this.count = count;
    }

    /** Recomputes dueTime; true when it changed. */
    boolean updateDueTime(Context context, long currentTime, long baseTimeDiff) {
        long next = postponeTime > 0 ? postponeTime : trigger.getNextTime(createTime, lastTime, count);
        long due = next == Long.MAX_VALUE ? Long.MAX_VALUE : next - baseTimeDiff;
        boolean changed = due != dueTime;
        dueTime = due;
        return changed;
    }

    /** Runs the reminder; a reminder that throws counts as finished. */
    void fire(Context context, ScheduleCallback callback) {
        try {
            reminder.onSchedule(context, id, callback);
        } catch (RuntimeException e) {
            McLog.INSTANCE.w("ScheduleEntry", e, "reminder of " + id + " failed");
            callback.onFinish();
        }
    }

    void finish(Context context, long currentBaseTime, long baseTimeDiff, long fireTime) {
        lastTime = fireTime;
        count++;
        postponeTime = 0;
        fired = false;
        updateDueTime(context, currentBaseTime, baseTimeDiff);
    }

    void postpone(Context context, long currentBaseTime, long baseTimeDiff, long delay) {
        postponeTime = currentBaseTime + delay;
        fired = false;
        updateDueTime(context, currentBaseTime, baseTimeDiff);
    }

    Schedule toSchedule(long baseTimeDiff) {
        long next = dueTime == Long.MAX_VALUE || dueTime == Long.MIN_VALUE ? dueTime : dueTime + baseTimeDiff;
        return new Schedule(id, trigger, reminder, next, lastTime, count);
    }

    @Override
    public String toString() {
        return id + "[due=" + dueTime + ", count=" + count + ", fired=" + fired + "]";
    }
}
