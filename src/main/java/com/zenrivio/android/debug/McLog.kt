package com.zenrivio.android.debug

import android.util.Log

/**
 * The app's log: each message goes to every logger in [loggers] (logcat first). With arguments
 * the message is a String.format pattern.
 */
object McLog {
    @Volatile
    var loggers: Array<BaseLogger> = arrayOf(BaseLogger())

    fun v(tag: String, msg: String?, vararg args: Any?) = log(Log.VERBOSE, tag, null, msg, args)
    fun v(tag: String, t: Throwable?, msg: String?, vararg args: Any?) = log(Log.VERBOSE, tag, t, msg, args)
    fun d(tag: String, msg: String?, vararg args: Any?) = log(Log.DEBUG, tag, null, msg, args)
    fun d(tag: String, t: Throwable?, msg: String?, vararg args: Any?) = log(Log.DEBUG, tag, t, msg, args)
    fun i(tag: String, msg: String?, vararg args: Any?) = log(Log.INFO, tag, null, msg, args)
    fun i(tag: String, t: Throwable?, msg: String?, vararg args: Any?) = log(Log.INFO, tag, t, msg, args)
    fun w(tag: String, msg: String?, vararg args: Any?) = log(Log.WARN, tag, null, msg, args)
    fun w(tag: String, t: Throwable?, msg: String?, vararg args: Any?) = log(Log.WARN, tag, t, msg, args)
    fun e(tag: String, msg: String?, vararg args: Any?) = log(Log.ERROR, tag, null, msg, args)
    fun e(tag: String, t: Throwable?, msg: String?, vararg args: Any?) = log(Log.ERROR, tag, t, msg, args)

    private fun log(level: Int, tag: String, t: Throwable?, msg: String?, args: Array<out Any?>) {
        // A Throwable passed last among the arguments is logged as the throwable.
        val error = t ?: args.lastOrNull() as? Throwable
        val rest = if (t == null && error != null) args.copyOf(args.size - 1) else args
        val text = if (msg == null || rest.isEmpty()) msg.toString() else try {
            String.format(msg, *rest)
        } catch (e: java.util.IllegalFormatException) {
            msg + " " + rest.contentToString()
        }
        for (logger in loggers) {
            logger.println(level, tag, text, error)
        }
    }
}
