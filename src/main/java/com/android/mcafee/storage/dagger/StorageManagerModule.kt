package com.android.mcafee.storage.dagger

import android.app.Application
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StorageManagerModule {
    @Provides
    @Singleton
    fun getAppStateManager(application: Application): AppStateManager = AppStateManager.getInstance(application)

    @Provides
    @Singleton
    fun getSplitConfigManager(application: Application): SplitConfigManager = SplitConfigManager.getInstance(application)

    @Provides
    @Singleton
    fun getAppLocalStateManager(): AppLocalStateManager = AppLocalStateManager()

    @Provides
    @Singleton
    fun getFlowStateManager(): FlowStateManager = FlowStateManager()
}
