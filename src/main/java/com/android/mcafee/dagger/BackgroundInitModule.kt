package com.android.mcafee.dagger

import android.app.Application
import com.android.mcafee.init.BackgroundInitializer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BackgroundInitModule {
    @Provides
    @Singleton
    fun provideBackgroundInitializer(application: Application): BackgroundInitializer =
        BackgroundInitializer(application)
}
