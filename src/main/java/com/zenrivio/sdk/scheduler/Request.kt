package com.zenrivio.sdk.scheduler

/** A scheduling request of some [ScheduleType]; it accepts only the configurations its kind supports. */
abstract class Request(val scheduleType: ScheduleType) {
    var schedulerConfiguration: SchedulerConfiguration? = null
        set(value) {
            require(value == null || isValidConfiguration(value)) { "configuration not valid for $scheduleType" }
            field = value
        }

    abstract fun isValidConfiguration(aSchedulerConfiguration: SchedulerConfiguration): Boolean
}
