/*
 * Loads the wifi SDK configuration when init() is called, giving the raw attribute loader the
 * cipher utility carried by the WifiConfig.
 */
package com.zenrivio.sdk.wifi.builder;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.framework.config.ConfigRawAttributesLoader;
import com.zenrivio.sdk.framework.core.SDKBuilder;

/*
    The basic builder used to launch wifi sdk lib.
 */
public class WifiSdkBuilder extends ConfigRawAttributesLoader implements SDKBuilder{
    private final Context context;
    private final WifiConfig config;

    public WifiSdkBuilder(Context context, WifiConfig config){
        // config must be non-null, since getCipherUtil is called on it before any field is set.
        super(config.getCipherUtil());
        this.context = context;
        this.config = config;
    }

    @Override
    public void init() {
        boolean isConfigLoaded = loadConfig(context, config);
        McLog.INSTANCE.d(WifiSdkBuilder.class.getName(), "init() isConfigLoaded : " + isConfigLoaded);
        // A failed load is turned into an IllegalArgumentException, so init never returns normally
        // without a loaded configuration.
        if (!isConfigLoaded)
            throw new IllegalArgumentException("SA Config initialization failed.");
    }
}
