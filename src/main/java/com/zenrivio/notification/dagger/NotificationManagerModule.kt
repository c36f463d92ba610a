package com.zenrivio.notification.dagger

import android.app.Application
import com.zenrivio.notification.NotificationManager
import com.zenrivio.notification.NotificationManagerImpl
import dagger.Module
import dagger.Provides

@Module
class NotificationManagerModule {
    @Provides
    fun getNotificationManager(application: Application): NotificationManager = NotificationManagerImpl(application)
}
