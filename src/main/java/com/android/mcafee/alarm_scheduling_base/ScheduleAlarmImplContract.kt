package com.android.mcafee.alarm_scheduling_base

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context

/** What the alarm-scheduling module offers: exact-alarm permission checks and scheduling. */
interface ScheduleAlarmImplContract {
    fun isScheduleAlarmExemptionGranted(context: Context): Boolean

    fun isScheduleExactAlarmPermissionGranted(context: Context): Boolean

    fun redirectToExactAlarmPermissionScreen(activity: Activity, context: Context): Boolean

    fun scheduleAlarm(type: Int, timeInterval: Long, pendingIntent: PendingIntent, alarmManager: AlarmManager): Boolean
}
