package com.zenrivio.sdk.scheduler

/** Constraints and policies of a scheduling request. */
open class SchedulerConfiguration

/** The configuration one-time requests (and chains of them) accept. */
open class OneTimeSchedulerConfiguration : SchedulerConfiguration()
