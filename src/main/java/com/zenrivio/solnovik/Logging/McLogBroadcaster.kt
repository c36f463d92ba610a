package com.zenrivio.solnovik.Logging

/** Receives the SDK's upload log lines; the host app hands one in through Track.setLogBroadcaster. */
interface McLogBroadcaster {
    fun writeLog(level: LoggingLevel, message: String)
}
