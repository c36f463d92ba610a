package com.zenrivio.android.concurrent;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (UI) thread. */
public final class UIThreadHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private UIThreadHandler() {
    }

    public static boolean post(Runnable runnable) {
        return sHandler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return sHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
