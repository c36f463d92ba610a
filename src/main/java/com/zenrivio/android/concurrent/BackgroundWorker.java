package com.zenrivio.android.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.zenrivio.android.debug.McLog;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread: a shared, lazily created thread pool, and handlers on a shared
 * background looper or on private handler threads.
 */
public final class BackgroundWorker {
    private static final String TAG = BackgroundWorker.class.getSimpleName();
    private static final long KEEP_ALIVE_SECONDS = 16;
    private static final int POOL_SIZE = 10;
    private static final AtomicInteger sThreadId = new AtomicInteger(1);
    private static ThreadPoolExecutor sExecutor;

    /** Handler on the shared background looper. */
    public static final Handler sharedHandler =
            newPrivateHandler(Process.THREAD_PRIORITY_BACKGROUND, TAG);

    private BackgroundWorker() {
    }

    public static synchronized ThreadPoolExecutor getExecutor() {
        if (sExecutor == null) {
            sExecutor = newPrivateExecutor(POOL_SIZE, TAG);
        }
        return sExecutor;
    }

    public static Future<?> submit(Runnable runnable) {
        return getExecutor().submit(runnable);
    }

    /** Runs the runnable at once off the main thread; from the main thread it goes to the pool. */
    public static void runOnBackgroundThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runnable.run();
        } else {
            getExecutor().submit(runnable);
        }
    }

    public static Handler getSharedHandler() {
        return sharedHandler;
    }

    /** A new handler of its own on the shared background looper. */
    public static Handler getHandler() {
        return new Handler(sharedHandler.getLooper());
    }

    public static Handler getHandler(Handler.Callback callback) {
        return new Handler(sharedHandler.getLooper(), callback);
    }

    /** A handler on a new thread of its own, with the given android.os.Process priority. */
    public static Handler newPrivateHandler(int priority, String tag) {
        HandlerThread thread = new HandlerThread(tag, priority);
        thread.start();
        return new Handler(thread.getLooper());
    }

    /** A pool of at most size daemon threads named after tag; idle threads end after a while. */
    public static ThreadPoolExecutor newPrivateExecutor(int size, final String tag) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                Thread thread = new Thread(tag + " - WorkerThread-" + sThreadId.getAndIncrement()) {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        } catch (Throwable t) {
                            McLog.INSTANCE.e(TAG, t, getName() + " died.");
                        }
                    }
                };
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
