package com.zenrivio.sdk.framework.config;

import com.zenrivio.android.encryption.CipherUtil;

/** Where an SDK's settings file is: its raw resource, whether it is encrypted, and its key. */
public class SDKCommonConfig {
    private final boolean configFileEncrypted;
    private final int configFileRawId;
    private final String sdkConfigKey;
    private final CipherUtil cipherUtil;

    public SDKCommonConfig(boolean configFileEncrypted, int configFileRawId, String sdkConfigKey) {
        this(configFileEncrypted, configFileRawId, sdkConfigKey, new CipherUtil());
    }

    /** With the cipher an encrypted settings file is read with. */
    public SDKCommonConfig(boolean configFileEncrypted, int configFileRawId, String sdkConfigKey, CipherUtil cipherUtil) {
        this.configFileEncrypted = configFileEncrypted;
        this.configFileRawId = configFileRawId;
        this.sdkConfigKey = sdkConfigKey;
        this.cipherUtil = cipherUtil;
    }

    public CipherUtil getCipherUtil() {
        return cipherUtil;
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
