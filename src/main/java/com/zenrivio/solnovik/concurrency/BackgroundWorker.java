package com.zenrivio.solnovik.concurrency;

import android.os.Looper;

import com.fullstory.FS;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one shared, lazily created pool. Its static settings are read and written only inside
 * methods synchronized on the class.
 */
public final class BackgroundWorker {

    private static final String TAG = BackgroundWorker.class.getSimpleName();

    private static ThreadPoolExecutor sWorkerThreadPool;
    private static long sKeepAliveTime = 16;
    private static int  sMaximumWorkerThread = 10;


    private static class WorkerThread extends Thread {
        private static final AtomicInteger sThreadIdentifier = new AtomicInteger(1);

        public WorkerThread(Runnable runnable, String tag) {
            // The counter is shared by every factory, so thread numbers are unique per process,
            // not per pool. For example, after ten shared-pool threads, another pool's first
            // thread ends in "WorkerThread-11".
            super(runnable, tag + " - WorkerThread-" + sThreadIdentifier.getAndIncrement());
        }

        @Override
        public void run() {
            // Tasks sent through submit() keep their exceptions inside the Future. This catch only
            // sees failures thrown outside that wrapper, such as runnables passed to execute().
            try {
                super.run();
            } catch (Throwable tr) {
                FS.log_e(getTag(), getName() + " died.", tr);
            }
        }
    }

    private static class WorkerThreadFactory implements ThreadFactory {
        private final String mTag;

        public WorkerThreadFactory(String tag) {
            mTag = tag;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new WorkerThread(runnable, mTag);
            thread.setDaemon(true); // Not to keep JVM alive if this is running.
            return thread;
        }
    }

    /** Submits a Runnable for execution in worker thread. */
    public static Future<?> submit(Runnable command) {
        return getExecutor().submit(command);
    }

    /** Submits a callable for execution in worker thread. */
    public static <T> Future<T> submit(Callable<T> task) {
        return getExecutor().submit(task);
    }

    private BackgroundWorker() {
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Returns the shared worker thread pool, creating it on first use.
     */
    public static synchronized ThreadPoolExecutor getExecutor() {
        if (sWorkerThreadPool == null) {
            sWorkerThreadPool = newPrivateExecutor(sMaximumWorkerThread, TAG);
        }

        return sWorkerThreadPool;
    }

    public static synchronized long getWorkerThreadKeepAliveTime() {
        return sKeepAliveTime;
    }

    public static synchronized int getWorkerThreadPoolSize() {
        return sMaximumWorkerThread;
    }

    /** Creates a new executor of the given size whose threads are named after the tag. */
    public static ThreadPoolExecutor newPrivateExecutor(int size, String tag) {
        // Core equals maximum and the queue is unbounded, so the pool never grows past size and
        // extra tasks wait. Core timeout lets an idle pool shrink to zero threads after the
        // keep-alive; it requires a keep-alive above zero.
        ThreadPoolExecutor workerThreadPool = new ThreadPoolExecutor(size, size,
                sKeepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new WorkerThreadFactory(tag));
        workerThreadPool.allowCoreThreadTimeOut(true);
        return workerThreadPool;
    }

    /**
     * Executes the {@code runnable}, if the current thread is different from
     * the thread running the UI. Otherwise, submits {@code runnable} to
     * the shared executor.
     */
    public static void runOnBackgroundThread(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        // Off the main thread the runnable runs synchronously on the caller. Only calls from the
        // main thread are queued.
        if (Thread.currentThread() != mainLooper.getThread()) {
            runnable.run();
        } else {
            getExecutor().submit(runnable);
        }
    }

    /** Sets keep alive time to the worker threads of the shared thread pool. */
    public static synchronized void setWorkerThreadKeepAliveTime(long time) {
        // The value is in seconds. It also applies to pools created later by newPrivateExecutor.
        sKeepAliveTime = time;
        if (sWorkerThreadPool != null)
            sWorkerThreadPool.setKeepAliveTime(time, TimeUnit.SECONDS);
    }

    /** Sets pool size to the worker threads of the shared thread pool. */
    public static synchronized void setWorkerThreadPoolSize(int size) {
        // Sizes of zero or below are ignored.
        if (size > 0) {
            sMaximumWorkerThread = size;

            if (sWorkerThreadPool != null) {
                // The setters are ordered so core never exceeds maximum between the two calls.
                // When shrinking, core goes down first; when growing, maximum goes up first.
                if (sWorkerThreadPool.getCorePoolSize() > sMaximumWorkerThread)
                {
                    sWorkerThreadPool.setCorePoolSize(sMaximumWorkerThread);
                    sWorkerThreadPool.setMaximumPoolSize(sMaximumWorkerThread);
                } else if (sWorkerThreadPool.getCorePoolSize() < sMaximumWorkerThread) {
                    sWorkerThreadPool.setMaximumPoolSize(sMaximumWorkerThread);
                    sWorkerThreadPool.setCorePoolSize(sMaximumWorkerThread);
                }
            }
        }
    }
}
