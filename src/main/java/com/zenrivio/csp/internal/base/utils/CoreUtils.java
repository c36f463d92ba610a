package com.zenrivio.csp.internal.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.scheduler.InitPropertyStore;

import java.util.Map;

/**
 * Starts the CSP core: each module that recorded its receiver in the InitPropertyStore gets an
 * explicit broadcast, on which it starts its tasks.
 */
public final class CoreUtils {
    private static volatile boolean initialized;

    private CoreUtils() {
    }

    public static boolean isCoreInitialized(Context context) {
        return initialized;
    }

    public static synchronized void InitializeCore(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        for (Map.Entry<String, String> module : new InitPropertyStore(context).getAll().entrySet()) {
            Tracer.d("CoreUtils", "Starting module " + module.getKey());
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), module.getValue()));
            context.sendBroadcast(intent);
        }
    }
}
