package com.android.mcafee.service.dagger

import com.android.mcafee.service.ScheduleAlarmImplProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ScheduleAlarmImplProviderModule {
    @Provides
    @Singleton
    fun provideScheduleAlarmImplProvider(): ScheduleAlarmImplProvider = ScheduleAlarmImplProvider()
}
