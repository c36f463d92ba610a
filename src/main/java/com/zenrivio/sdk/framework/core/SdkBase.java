package com.zenrivio.sdk.framework.core;

import android.os.Bundle;

import com.zenrivio.sdk.framework.config.SDKCommonConfig;

/** What every SDK manager offers: loading its configuration, telling whether that was done, and taking later values. */
public interface SdkBase {
    void initializeConfig(SDKCommonConfig config, SdkInitializerCallback callback);

    boolean isConfigInitialized();

    /** Applies configuration values given after initialization. */
    void updateConfig(Bundle config);
}
