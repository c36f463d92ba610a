package com.android.mcafee.activation.storage.dagger

import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.activation.storage.ModuleStateManagerImpl
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ModuleStateManagerModule {
    @Singleton
    @Provides
    fun getModuleStateManager(appStateManager: AppStateManager): ModuleStateManager =
        ModuleStateManagerImpl(appStateManager)
}
