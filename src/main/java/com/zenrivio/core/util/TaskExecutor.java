package com.zenrivio.core.util;

import com.zenrivio.core.log.LogWrapper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This is custom thread pool executor that runs all runnables in queue.
 * 
 */
public class TaskExecutor {
    /**
     * Keep alive time for the threads.
     */
    public static final int KEEP_ALIVE_TIME = 1;
    /**
     * Number of cores available on phone.
     */
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    /**
     * Instance of this class.
     */
    public static TaskExecutor sInstance;
    /**
     * Instance of the pool.
     */
    public ThreadPoolExecutor mThreadPool;

    public static String TAG = TaskExecutor.class.getSimpleName();
    /**
     * Constructor.
     */
    public TaskExecutor() {
        // The pool is fixed: core and maximum size both equal the core count. The unbounded queue
        // makes extra tasks wait instead of adding threads. Core threads do not time out, so the
        // keep-alive has no effect.
        mThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
    /**
     * Returns instance.
     * 
     * @return the shared TaskExecutor, created on first use
     */
    public static synchronized TaskExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor();
        }
        return sInstance;
    }

    /**
     * This method executes runnable on thread pool executor.
     * 
     * @param runnable
     */
    public static void post(final Runnable runnable) {
        // A shut-down pool is replaced by a new one of the same shape, so post keeps accepting
        // work after a shutdown.
        if (getInstance().mThreadPool == null || getInstance().mThreadPool.isShutdown()) {
            LogWrapper.d(TaskExecutor.TAG, "Threadpool is either null or shutdown. Creating new");
            getInstance().mThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        try {
            // A rejection or other failure is logged and the runnable is dropped. Nothing is
            // rethrown to the caller.
            getInstance().mThreadPool.execute(runnable);
        } catch (Exception ex) {
            LogWrapper.e(TaskExecutor.TAG, ex.getMessage());
        }
    }
}
