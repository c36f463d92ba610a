package com.zenrivio.scheduler.dagger

import dagger.Module

/** Scheduling's bindings in AppComponents. */
@Module
class ScheduleManagerModule
