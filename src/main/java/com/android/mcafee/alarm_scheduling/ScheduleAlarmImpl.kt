package com.android.mcafee.alarm_scheduling

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.android.mcafee.alarm_scheduling_base.ScheduleAlarmImplContract
import com.android.mcafee.alarm_scheduling_base.utils.Utils

/**
 * Class to handle exemption related to alarm scheduling
 */
class ScheduleAlarmImpl : ScheduleAlarmImplContract {

    override fun isScheduleAlarmExemptionGranted(context: Context): Boolean {
        // Return true if App priority is not background.
        // if App priority is background and scheduleAlarm permission is granted, then also we can ignore exemption
        // Also check if battery restriction is not applied for App, then also we can ignore exemption

        var alarmExemptionGranted = false
        with(Utils) {
        // Any one condition is enough. The checks short-circuit, so a process that is not
        // background skips both permission checks.
        if (!isAppProcessPriorityBackground(context) ||
            isScheduleExactAlarmPermissionGranted(context) ||
            isBatteryUnrestrictedAccessProvided(context))
            {
            alarmExemptionGranted = true
        }
        }
        return alarmExemptionGranted
    }


    /**
     * @return true if user already given exact alarm permission, else false.
     */
    override fun isScheduleExactAlarmPermissionGranted(context: Context): Boolean {
        var isGranted = false
        try {
            // canScheduleExactAlarms exists only from API 31. Below that, or when anything throws,
            // the result stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
                    // From api 31, from settings, we can grant this permission
                    isGranted = alarmManager.canScheduleExactAlarms() == true
                }
            }
        } catch (ex: Exception) {
        }
        return isGranted
    }

    /**
     * Redirect to system settings
     * @return true is permission screen is redirected successfully, else false
     * when the permission screen couldn't be opened.
     */
    override fun redirectToExactAlarmPermissionScreen(activity: Activity, context: Context): Boolean {
        var permissionScreenLaunched = false
        try {
            // Below API 31 nothing is launched and false is returned. An exception from
            // startActivity is swallowed and also yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                activity.startActivity(
                    Intent(
                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + context?.packageName)
                    )
                )
                // Reached only if startActivity returned without throwing.
                permissionScreenLaunched = true
            }
        } catch (ex: Exception) {
        }
        return permissionScreenLaunched
    }


    /**
     * Schedules an exact alarm when exact alarms may be scheduled, else a regular one.
     * @return true if the alarm was scheduled, false on failure
     */
    override fun scheduleAlarm(
        type: Int,
        timeInterval: Long,
        pendingIntent: PendingIntent,
        alarmManager: AlarmManager
    ): Boolean {
        // Starts true, so only an exception from AlarmManager reports failure.
        var alarmScheduleSuccess = true
        try {
            // setExact is used only on API 31+ with the permission held. Older versions and a
            // denied permission fall back to set, which the system may deliver inexactly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                alarmManager.canScheduleExactAlarms() == true
            ) {
                alarmManager.setExact(
                    type,
                    timeInterval,
                    pendingIntent
                )
            } else {
                alarmManager.set(type, timeInterval, pendingIntent)
            }
        } catch (ex: Exception) {
            alarmScheduleSuccess = false
        }
        return alarmScheduleSuccess
    }
}
