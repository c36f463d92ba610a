package com.zenrivio.sdk.framework.core;

import com.zenrivio.sdk.framework.config.SDKCommonConfig;

/** What every SDK manager offers: loading its configuration and telling whether that was done. */
public interface SdkBase {
    void initializeConfig(SDKCommonConfig config, SdkInitializerCallback callback);

    boolean isConfigInitialized();
}
