/*
 * Passes its async-load flag, storage type and resource string unchanged to SDKCommonConfig; @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.zenrivio.sdk.wp.core.storage;

import androidx.annotation.Keep;

import com.zenrivio.sdk.framework.config.SDKCommonConfig;

@Keep
public class SAConfig extends SDKCommonConfig {

    public SAConfig(boolean asyncLoadConfig, int configStorageType, String resString) {
        super(asyncLoadConfig, configStorageType, resString);
    }
}
