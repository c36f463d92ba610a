package com.zenrivio.sdk.scheduler

/** The shape of a scheduling request: one task, a periodic task, a chain, or chains run side by side. */
enum class ScheduleType { ONE_TIME, PERIODIC, ONE_TIME_CONTINUATION, ONE_TIME_CONTINUATION_WITH_PARALLEL }
