package com.zenrivio.vsm.storage.dagger

import android.app.Application
import com.zenrivio.vsm.dagger.VSMScope
import com.zenrivio.vsm.storage.ModuleStateManager
import com.zenrivio.vsm.storage.ModuleStateManagerImpl
import dagger.Module
import dagger.Provides

@Module
class ModuleStateManagerModule {
    @Provides
    @VSMScope
    fun provideModuleStateManager(application: Application): ModuleStateManager = ModuleStateManagerImpl(application)
}
