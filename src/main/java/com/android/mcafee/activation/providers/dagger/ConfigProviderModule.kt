package com.android.mcafee.activation.providers.dagger

import com.android.mcafee.activation.dagger.ActivationScope
import com.android.mcafee.activation.providers.ConfigProvider
import com.android.mcafee.activation.providers.ConfigProviderImpl
import com.android.mcafee.providers.ConfigManager
import dagger.Module
import dagger.Provides

@Module
class ConfigProviderModule {
    @ActivationScope
    @Provides
    fun getConfigProvider(configManager: ConfigManager): ConfigProvider = ConfigProviderImpl(configManager)
}
