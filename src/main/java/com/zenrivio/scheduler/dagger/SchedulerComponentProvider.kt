package com.zenrivio.scheduler.dagger

/** Implemented by the Application: hands out the one [SchedulerComponent]. */
interface SchedulerComponentProvider {
    fun getSchedulerComponent(): SchedulerComponent
}
