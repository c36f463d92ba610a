package com.android.mcafee.providers.dagger

import android.app.Application
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.providers.NotificationInterface
import com.android.mcafee.providers.NotificationInterfaceImpl
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.providers.UserInfoProviderImpl
import com.android.mcafee.productsettings.ProductSettings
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

    @Provides
    @Singleton
    fun getUserInfoProvider(application: Application, configManager: ConfigManager,
                            appStateManager: AppStateManager, productSettings: ProductSettings,
                            moduleStateManager: ModuleStateManager): UserInfoProvider =
        UserInfoProviderImpl(application, configManager, appStateManager, productSettings, moduleStateManager)
}
