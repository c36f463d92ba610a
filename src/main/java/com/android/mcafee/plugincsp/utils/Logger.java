package com.android.mcafee.plugincsp.utils;

/** What {@link Tracer} forwards its calls to once one is set. */
public interface Logger {
    void v(String tag, String message);

    void v(String tag, String message, Throwable exception);

    void d(String tag, String message);

    void d(String tag, String message, Throwable exception);

    void i(String tag, String message);

    void i(String tag, String message, Throwable exception);

    void w(String tag, String message);

    void w(String tag, String message, Throwable exception);

    void e(String tag, String message);

    void e(String tag, String message, Throwable exception);

    boolean isLoggable(String tag, int level);
}
