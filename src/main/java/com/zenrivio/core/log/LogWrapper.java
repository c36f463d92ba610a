/*
 * Routes log calls to the FS logger and prefixes every tag with mLogTag. All output is dropped
 * unless logging has been switched on with setLoggers.
 */
package com.zenrivio.core.log;

import com.fullstory.FS;

public class LogWrapper {
    /**
     * This static flag starts false and is shared by all callers, so nothing logs until
     * setLoggers(true) runs.
     */
    public static boolean isLogEnabled;
    public static final String mLogTag = "ENFORCEMENT_SDK : ";

    public static void d(final String tag, String msg) {
        if (isLogEnabled) {
            FS.log_d(mLogTag + tag, msg);
        }
    }

    public static void e(final String tag, final String msg) {
        if (isLogEnabled) {
            FS.log_e(mLogTag + tag, msg);
        }
    }

    /**
     * Builds one line per stack frame, each ending in a newline, and a null exception gives an
     * empty string. Runs whether logging is on or off.
     */
    public static String getStackTrace(final Exception e) {
        StringBuilder stackTrace = new StringBuilder();
        String NEW_LINE = "\n";
        if (e != null) {
            StackTraceElement[] ste = e.getStackTrace();
            for (StackTraceElement stackTraceElement : ste) {
                stackTrace.append(stackTraceElement.toString()).append(NEW_LINE);
            }
        }
        return stackTrace.toString();
    }

    public static void i(final String tag, final String msg) {
        if (isLogEnabled) {
            FS.log_i(mLogTag + tag, msg);
        }
    }

    public static void printStackTrace(final String tag, final Exception e) {
        // getStackTrace is called only when logging is enabled, so a disabled logger builds no
        // strings here.
        if (isLogEnabled) {
            FS.log_e(mLogTag + tag, "ERROR: " + e.toString() + "\n " + "----- STACK TRACE ----- " + "\n"
                    + getStackTrace(e));
        }
    }

    public static void setLoggers(final boolean isLoggingEnabled) {
        LogWrapper.isLogEnabled = isLoggingEnabled;
    }

    public static void v(final String tag, final String msg) {
        if (isLogEnabled) {
            FS.log_v(mLogTag + tag, msg);
        }
    }

    public static void w(final String tag, final String msg) {
        if (isLogEnabled) {
            FS.log_w(mLogTag + tag, msg);
        }
    }
}
