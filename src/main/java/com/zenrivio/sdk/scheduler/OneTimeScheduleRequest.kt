package com.zenrivio.sdk.scheduler

/** One task, run once, named by its tag. */
open class OneTimeScheduleRequest(val tag: String) : Request(ScheduleType.ONE_TIME) {
    override fun isValidConfiguration(aSchedulerConfiguration: SchedulerConfiguration): Boolean =
        aSchedulerConfiguration is OneTimeSchedulerConfiguration
}
