package com.zenrivio.sdk.wp.core.util;

import com.zenrivio.android.debug.Tracer;

/** Web protection's log, under one tag. */
public final class Log {
    private static final String TAG = "SiteAdvisor";

    private Log() {
    }

    public static void v(String msg) {
        Tracer.v(TAG, msg);
    }

    public static void d(String msg) {
        Tracer.d(TAG, msg);
    }

    public static void i(String msg) {
        Tracer.i(TAG, msg);
    }

    public static void w(String msg, Throwable t) {
        Tracer.w(TAG, msg, t);
    }

    public static void e(String msg) {
        Tracer.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Tracer.e(TAG, msg, t);
    }
}
