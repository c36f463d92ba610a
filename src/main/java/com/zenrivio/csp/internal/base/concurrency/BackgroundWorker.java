package com.zenrivio.csp.internal.base.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The CSP SDK's background thread. */
public final class BackgroundWorker {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundWorker() {
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
