package com.zenrivio.ispsdk

import android.content.Context
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.iap.InAppUpsellManager

/** The SDK's entry point: its managers exist once initialize has been given the config. */
object ISPSdk {
    lateinit var inAppUpsellManager: InAppUpsellManager
        private set

    @Synchronized
    fun initialize(context: Context, config: Config) {
        inAppUpsellManager = InAppUpsellManager(config, context.applicationContext)
    }

    fun isInitialized(): Boolean = this::inAppUpsellManager.isInitialized
}
