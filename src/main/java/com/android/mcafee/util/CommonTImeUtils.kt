package com.android.mcafee.util

import com.zenrivio.android.debug.McLog
import java.util.Calendar
import java.util.concurrent.TimeUnit

object CommonTImeUtils {
    private val ONE_HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1)
    private val ONE_DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1)
    private val TEN_MINUTES_IN_MILLIS = TimeUnit.MINUTES.toMillis(10)

    /**
     * Get delay time until the particular time of the day.
     *
     * @param hourOfDay value should be in 24 hour format
     * @param minute
     */
    private fun getDelayUntilTime(hourOfDay: Int, minute: Int): Long {
        val alarmTime = Calendar.getInstance()
        alarmTime[Calendar.HOUR_OF_DAY] = hourOfDay
        alarmTime[Calendar.MINUTE] = minute
        alarmTime[Calendar.SECOND] = 0
        val currentTime = Calendar.getInstance()

        // check if current time is more than initial time, schedule it for tomorrow
        if (alarmTime.timeInMillis < currentTime.timeInMillis)
            alarmTime.timeInMillis = alarmTime.timeInMillis + ONE_DAY_IN_MILLIS

        return alarmTime.timeInMillis - currentTime.timeInMillis
    }

    /**
     * Takes seconds since midnight, expected from 0 to 86399, and drops any leftover seconds.
     * Example: 34200 gives hour 9, remainder 1800 and minute 30, i.e. the delay until 09:30.
     */
    fun calculateInitialDelay(timeInSecondsInADay: Long, tag: String): Long {
        val hourOfTheDay = timeInSecondsInADay / 3600
        val remSeconds = timeInSecondsInADay - hourOfTheDay * 3600
        val minutes = remSeconds / 60
        McLog.d(tag, "hourOfTheDay:$hourOfTheDay, Minutes:$minutes")
        val initialDelay =
            getDelayUntilTime(hourOfTheDay.toInt(), minutes.toInt())
        McLog.d(tag, "initialDelay:$initialDelay")
        return initialDelay
    }

    /**
     * 600000 ms.
     */
    val RETRY_IN_MILLIS: Long
        get() {
            return TEN_MINUTES_IN_MILLIS
        }
}
