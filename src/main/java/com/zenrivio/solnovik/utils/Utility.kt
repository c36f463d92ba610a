package com.zenrivio.solnovik.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utility {
    /** UTC time of millis in pattern, with the zone marker "Z" appended, e.g. 1970-01-01T00:00:00.000Z. */
    fun formatDate(millis: Long, pattern: String): String {
        val format = SimpleDateFormat(pattern, Locale.ROOT)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis)) + "Z"
    }
}
