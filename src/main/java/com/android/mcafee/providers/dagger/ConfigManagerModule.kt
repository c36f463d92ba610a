package com.android.mcafee.providers.dagger

import android.app.Application
import com.android.mcafee.providers.NotificationInterface
import com.android.mcafee.providers.NotificationInterfaceImpl
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ConfigManagerModule {
    @Provides
    @Singleton
    fun getNotificationInterface(application: Application, appStateManager: AppStateManager): NotificationInterface =
        NotificationInterfaceImpl(application, appStateManager)
}
