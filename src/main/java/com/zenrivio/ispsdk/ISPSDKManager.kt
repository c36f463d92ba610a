package com.zenrivio.ispsdk

import com.zenrivio.ispsdk.config.Config

/** Holds the config the SDK was initialised with. */
interface ISPSDKManager {
    val config: Config
}
