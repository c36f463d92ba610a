package com.zenrivio.android.network;

import android.util.Log;

import com.zenrivio.android.debug.Tracer;

/** Logs each connection the network manager makes, when the "NetworkUsage" tag is loggable. */
final class NetworkUsageTracer {
    private static final String TAG = "NetworkUsage";

    private NetworkUsageTracer() {
    }

    static boolean isLoggable() {
        return Tracer.isLoggable(TAG, Log.DEBUG);
    }

    static void trace(String method, String url, int responseCode) {
        if (isLoggable()) {
            Tracer.d(TAG, method + " " + url + " -> " + responseCode);
        }
    }
}
