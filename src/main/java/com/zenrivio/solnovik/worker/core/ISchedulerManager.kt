package com.zenrivio.solnovik.worker.core

interface ISchedulerManager {
    /** Schedules the worker unless work under its tag is already scheduled. */
    fun scheduleWorker(builder: WorkerBuilder)

    /** Schedules the worker anew, replacing work under its tag. */
    fun resetWorker(builder: WorkerBuilder)

    fun stopWorker(tag: String)
}
