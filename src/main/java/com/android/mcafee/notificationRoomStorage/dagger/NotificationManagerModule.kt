package com.android.mcafee.notificationRoomStorage.dagger

import android.app.Application
import com.android.mcafee.notificationRoomStorage.NotificationDBManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationManagerModule {
    @Provides
    @Singleton
    fun provideNotificationDBManager(application: Application): NotificationDBManager = NotificationDBManager(application)
}
