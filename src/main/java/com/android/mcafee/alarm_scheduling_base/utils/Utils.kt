package com.android.mcafee.alarm_scheduling_base.utils

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager

/*
    Class to one place all utils that is needed to await alarm triggers
 */
object Utils {
    /*
        Utils for Alarm app-exemption Scheduling
     */

    fun isAppProcessPriorityBackground(context: Context): Boolean {
        // Stays false when the list is null, the process is not listed, or a call throws. An
        // unlisted process counts as not background.
        var isBackground = false
        try {
            val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            activityManager?.runningAppProcesses?.forEach {
                // Any importance other than foreground, foreground service or visible counts as
                // background, such as cached or service.
                if (it?.processName == (context?.packageName) && it?.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    it?.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE &&
                    it?.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isBackground = true
                }
            }
        } catch (e: Exception) {
        }
        return isBackground
    }

    /**
     * @return true if our application is exempted from battery optimization, else false
     */
    fun isBatteryUnrestrictedAccessProvided(context: Context): Boolean {
        // False when the PowerManager is unavailable or the call throws.
        var provided = false
        try {
            val pm = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
            // If the App is ignoring battery optimization; then it is granted unrestricted access
            if (pm?.isIgnoringBatteryOptimizations(context?.packageName) == true) {
                provided = true
            }
        } catch (ex: Exception) {
        }
        return provided
    }

}
