package com.zenrivio.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

/** Sets alarms that fire on time even in doze, where the platform allows it. */
public final class AlarmUtils {
    private AlarmUtils() {
    }

    public static void set(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
        } else {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
        }
    }
}
