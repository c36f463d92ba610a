package com.zenrivio.ispsdk.provider

import com.android.mcafee.providers.ConfigManager
import javax.inject.Inject

/** The ISP SDK's hold on the app's config; its checked-in factory builds it from the ConfigManager. */
class ConfigProviderImpl @Inject constructor(private val configManager: ConfigManager)
