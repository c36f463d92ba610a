package com.zenrivio.android.debug;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/** Keeps the last MAX_EVENTS traced events while enabled, and dumps them to the log on request. */
public final class EventTracer {
    private static final String TAG = "EventTracer";
    private static final int MAX_EVENTS = 256;
    private static final Deque<String> events = new ArrayDeque<String>();
    private static volatile boolean enabled;

    private EventTracer() {
    }

    /** Turns tracing on or off; turning it off drops the events kept so far. */
    public static void enable(Context context, boolean enable) {
        synchronized (events) {
            enabled = enable;
            if (!enable) {
                events.clear();
            }
        }
    }

    public static void record(String component, String event, String detail) {
        if (!enabled) {
            return;
        }
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " [" + Thread.currentThread().getName() + "] " + component + " " + event + " " + detail;
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.removeFirst();
            }
            events.addLast(line);
        }
    }

    public static void dump() {
        synchronized (events) {
            McLog.INSTANCE.i(TAG, "%d events", events.size());
            for (String line : events) {
                McLog.INSTANCE.i(TAG, line);
            }
        }
    }
}
