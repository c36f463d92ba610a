package com.zenrivio.solnovik.Logging

object McPPLogger {
    @Volatile
    private var logger: McLogBroadcaster? = null

    fun setLogger(broadcaster: McLogBroadcaster) {
        logger = broadcaster
    }

    fun writeLog(level: LoggingLevel, message: String) {
        logger?.writeLog(level, message)
    }
}
