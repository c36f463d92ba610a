package com.zenrivio.sdk.framework.config;

/** Where an SDK's settings file is: its raw resource, whether it is encrypted, and its key. */
public class SDKCommonConfig {
    private final boolean configFileEncrypted;
    private final int configFileRawId;
    private final String sdkConfigKey;

    public SDKCommonConfig(boolean configFileEncrypted, int configFileRawId, String sdkConfigKey) {
        this.configFileEncrypted = configFileEncrypted;
        this.configFileRawId = configFileRawId;
        this.sdkConfigKey = sdkConfigKey;
    }

    public boolean isConfigFileEncrypted() {
        return configFileEncrypted;
    }

    public int getConfigFileRawId() {
        return configFileRawId;
    }

    public String getSdkConfigKey() {
        return sdkConfigKey;
    }
}
