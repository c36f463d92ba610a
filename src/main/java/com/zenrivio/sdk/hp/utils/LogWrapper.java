/*
 * Static logging front end that prefixes every tag with a fixed string. It forwards to Tracer only
 * while the shared isLogEnabled flag is set. The flag starts false and is toggled by setLoggers.
 */
package com.zenrivio.sdk.hp.utils;

import com.zenrivio.android.debug.Tracer;

/**
 * Logs all the SDK_INFO in central place.
 */
public class LogWrapper {
    /**
     * Starts false, so nothing is logged until setLoggers(true) is called or the public field is
     * written directly.
     */
    public static boolean isLogEnabled = false;
    /**
     * Prepended to every tag, so the tag "Sync" becomes "HOME_PROTECTION_SDK : Sync".
     */
    public static final String mLogTag = "HOME_PROTECTION_SDK : ";


    public static void printStackTrace(String tag, Exception e) {
        // The stack trace string is built only when logging is enabled, so disabled logging skips
        // getStackTrace entirely.
        if (isLogEnabled) {
            // The message is "ERROR: ", then the exception's toString, a separator line, and then
            // one stack frame per line.
            Tracer.e(mLogTag + tag, "ERROR: " + e.toString() + "\n ----- STACK TRACE ----- \n" + getStackTrace(e));
        }
    }

    public static String getStackTrace(Exception e) {
        StringBuilder sb = new StringBuilder();
        // A null exception gives an empty string instead of throwing.
        if (e != null) {
            StackTraceElement[] ste = e.getStackTrace();
            for (StackTraceElement s : ste) {
                sb.append(s.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public static void setLoggers(boolean enableLoggers) {
        LogWrapper.isLogEnabled = enableLoggers;
    }

    /*
     * I: Log information msg
     */
    public static void i(String tag, String msg) {
        if (isLogEnabled) {
            Tracer.i(mLogTag + tag, msg);
        }
    }

    /*
     * W: Log warning msg
     */
    public static void w(String tag, String msg) {
        if (isLogEnabled) {
            Tracer.w(mLogTag + tag, msg);
        }
    }

    /*
     * D: Log debug msg
     */
    public static void d(String tag, String msg) {
        if (isLogEnabled) {
            Tracer.d(mLogTag + tag, msg);

        }
    }

    /*
     * V: Log verbose msg
     */
    public static void v(String tag, String msg) {
        if (isLogEnabled) {
            Tracer.v(mLogTag + tag, msg);

        }
    }


    /*
     * E: Log error msg
     */
    public static void e(String tag, String msg) {
        if (isLogEnabled) {
            Tracer.e(mLogTag + tag, msg);
        }
    }
}
