package com.android.mcafee.notification.dagger

import android.app.Application
import com.android.mcafee.notification.AppNotificationManager
import com.android.mcafee.notification.AppNotificationManagerImpl
import dagger.Module
import dagger.Provides

@Module
class AppNotificationModule {
    @Provides
    fun provideAppNotificationManager(application: Application): AppNotificationManager =
        AppNotificationManagerImpl(application)
}
