package com.zenrivio.csp.internal.base.logging;

import android.content.Context;

import com.zenrivio.android.debug.EventTracer;

import java.util.Map;

/**
 * The CSP SDK's telemetry log: errors go to the log, tracked milestones ("#PushmsgAck:...") to the
 * log and to the app's event trace under their component.
 */
public final class CloudLogger {
    private static volatile CloudLogger instance;

    private CloudLogger() {
    }

    public static CloudLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudLogger.class) {
                if (instance == null) {
                    instance = new CloudLogger();
                }
            }
        }
        return instance;
    }

    public void e(String tag, String msg) {
        Tracer.e(tag, msg);
    }

    public void track(String tag, String msg, String component, Map<String, String> params) {
        Tracer.d(tag, msg + " " + params);
        EventTracer.record(component, msg, String.valueOf(params));
    }
}
