package com.zenrivio.ispsdk.impl

import android.app.Application
import com.zenrivio.ispsdk.ISPSDKManager
import com.zenrivio.ispsdk.ISPSdk
import com.zenrivio.ispsdk.config.Config

/** Initialises the SDK with the config it is made with. */
class ISPSDKManagerImpl(application: Application, override val config: Config, ispSdk: ISPSdk) : ISPSDKManager {
    init {
        ispSdk.initialize(application, config)
    }
}
