package com.android.mcafee.util

import java.util.Calendar

object DateUtility {

    /** The hour of the day, 0 to 23, of the given time in the device's time zone. */
    fun getHours(timeInMillis: Long): Int =
        Calendar.getInstance().apply { this.timeInMillis = timeInMillis }.get(Calendar.HOUR_OF_DAY)
}
