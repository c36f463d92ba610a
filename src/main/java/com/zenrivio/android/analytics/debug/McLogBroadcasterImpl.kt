package com.zenrivio.android.analytics.debug

import com.zenrivio.android.debug.McLog
import com.zenrivio.solnovik.Logging.LoggingLevel
import com.zenrivio.solnovik.Logging.McLogBroadcaster

/** Writes the analytics SDK's upload log lines to the app's log. */
class McLogBroadcasterImpl : McLogBroadcaster {
    override fun writeLog(level: LoggingLevel, message: String) {
        when (level) {
            LoggingLevel.DEBUG -> McLog.d(TAG, message)
            LoggingLevel.ERROR -> McLog.e(TAG, message)
        }
    }

    companion object {
        private const val TAG = "AnalyticsUpload"
    }
}
