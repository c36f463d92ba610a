package com.zenrivio.schedule;

import android.content.Context;

import java.io.Serializable;

/** The work of a schedule; it reports through the callback when it is done or wants to run again later. */
public interface ScheduleReminder extends Serializable {
    void onSchedule(Context context, String id, ScheduleCallback callback);
}
