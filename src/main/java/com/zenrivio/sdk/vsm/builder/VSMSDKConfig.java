package com.zenrivio.sdk.vsm.builder;

import com.zenrivio.android.encryption.CipherUtil;
import com.zenrivio.sdk.framework.config.SDKCommonConfig;
import com.zenrivio.sdk.vsm.SDKVSMInitializerCallBack;

/** The VSM SDK's config: its raw config file (encrypted or not, with its key) and this install's id. */
public class VSMSDKConfig extends SDKCommonConfig {
    public final String instanceId;
    /** Told of the initialization in place of the callback given to initializeConfig, when set. */
    public SDKVSMInitializerCallBack mSdkInitBuilder;
    private final CipherUtil cipherUtil = new CipherUtil();

    public VSMSDKConfig(boolean configFileEncrypted, int configFileRawId, String configKey, String instanceId) {
        super(configFileEncrypted, configFileRawId, configKey);
        this.instanceId = instanceId;
    }

    public CipherUtil getCipherUtil() {
        return cipherUtil;
    }
}
