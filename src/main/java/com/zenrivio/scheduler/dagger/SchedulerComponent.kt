package com.zenrivio.scheduler.dagger

import dagger.Subcomponent

/** Subcomponent of AppComponents for scheduling. */
@Subcomponent
interface SchedulerComponent
