package com.zenrivio.android.debug;

import android.util.Log;

/** A log sink of McLog that can be switched on and off; this one writes to logcat. */
public class BaseLogger {
    private volatile boolean enabled = true;

    public void enable(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Writes one line when enabled; level is one of android.util.Log's. */
    public void println(int level, String tag, String msg, Throwable t) {
        if (enabled) {
            write(level, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
        }
    }

    protected void write(int level, String tag, String text) {
        Log.println(level, tag, text);
    }
}
