package com.zenrivio.sdk.framework.core;

/** Told how {@link SdkBase#initializeConfig} ended. */
public interface SdkInitializerCallback {
    void onInitializationSuccess();

    void onInitializationFailed(String error);
}
