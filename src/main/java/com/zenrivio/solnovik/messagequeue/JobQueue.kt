package com.zenrivio.solnovik.messagequeue

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs the SDK's jobs one at a time, in the order they were added, off the caller's thread. */
class JobQueue {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "solnovik-jobs").apply { isDaemon = true }
    }

    fun add(job: () -> Unit) {
        executor.execute(job)
    }
}
