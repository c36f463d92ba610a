package com.android.mcafee.time.dagger

import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.time.TimeUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TimeModule {
    @Provides
    @Singleton
    fun getTimeUtil(appStateManager: AppStateManager): TimeUtil = TimeUtil(appStateManager)
}
