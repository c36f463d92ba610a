package com.zenrivio.schedule;

import android.content.Context;
import android.content.SharedPreferences;

/** The saved base time: wall clock minus elapsedRealtime, and the time-zone offset, when last computed. */
final class ScheduleSettings {
    private static final String PREFS = "mfe.schedule";

    private ScheduleSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void setBaseTime(Context context, long baseTimeDiff, int offset) {
        prefs(context).edit().putLong("base_time_diff", baseTimeDiff).putInt("tz_offset", offset).commit();
    }

    static long getBaseTimeDiff(Context context) {
        return prefs(context).getLong("base_time_diff", 0L);
    }

    static int getTimeZoneOffset(Context context) {
        return prefs(context).getInt("tz_offset", 0);
    }
}
