package com.zenrivio.vsm.ui.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import java.io.File
import java.text.DateFormat
import java.util.Date

/** Formatting and app/file look-ups the VSM screens and actions share. */
open class Utils {

    /** Scans started from the smart scan count under "smart_scan", the others under the feature. */
    fun getHitFeature(isSmartScan: Boolean, feature: String): String = if (isSmartScan) "smart_scan" else feature

    /** The last part of a path ("/sdcard/Download/a.apk" gives "a.apk"). */
    fun getFileName(path: String?): String = path?.substringAfterLast('/') ?: ""

    /** The installed app's version name, null when it is not installed. */
    fun getAppVersion(context: Context, packageName: String?): String? = try {
        if (packageName.isNullOrEmpty()) null
        else context.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** The installed app's icon, null when it is not installed. */
    fun getAppIcon(context: Context, packageName: String?): Drawable? = try {
        if (packageName.isNullOrEmpty()) null else context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** "5 minutes ago" style within a week, a date and time before that. */
    fun getLastScanTime(context: Context, lastScanTime: Long): String {
        val now = System.currentTimeMillis()
        return if (now - lastScanTime < DateUtils.WEEK_IN_MILLIS) {
            DateUtils.getRelativeTimeSpanString(lastScanTime, now, DateUtils.MINUTE_IN_MILLIS).toString()
        } else {
            DateUtils.formatDateTime(context, lastScanTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        }
    }

    /** The schedule time, stored as seconds after midnight, as "h:mm" on a 12-hour clock and whether it is PM. */
    fun getScanScheduleTime(secondsOfDay: Long): Pair<String, Boolean> {
        val hour = ((secondsOfDay / 3600) % 24).toInt()
        val minute = ((secondsOfDay % 3600) / 60).toInt()
        val hour12 = if (hour % 12 == 0) 12 else hour % 12
        return Pair(String.format("%d:%02d", hour12, minute), hour >= 12)
    }

    /** The shield's status text shrinks as it gets longer. */
    fun getScanShieldStatusTextSize(context: Context, textLength: Int): Float {
        val sp = when {
            textLength <= 10 -> 24f
            textLength <= 16 -> 20f
            else -> 16f
        }
        return sp * context.resources.displayMetrics.scaledDensity
    }

    /** When the threat was reported, as a medium date. */
    fun getThreatReportingTime(time: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(time))

    /** When the file at the path was last changed, as a medium date; empty when it does not exist. */
    fun getFileLastUpdatedTime(path: String?): String {
        val file = if (path.isNullOrEmpty()) null else File(path)
        return if (file == null || !file.exists()) "" else getThreatReportingTime(file.lastModified())
    }
}
