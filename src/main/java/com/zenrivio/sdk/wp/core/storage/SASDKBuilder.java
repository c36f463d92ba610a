/*
 * Builds the web protection SDK part. init loads the SAConfig through the inherited raw-attribute
 * loader and throws IllegalArgumentException if that load fails. Otherwise it calls
 * enableWebProtection on the protection service when that service already reports protection as
 * enabled. The load result is memoized in loadStatus, so repeated init or loadSAConfig calls never
 * load twice.
 */
package com.zenrivio.sdk.wp.core.storage;

import android.content.Context;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.framework.config.ConfigRawAttributesLoader;
import com.zenrivio.sdk.framework.core.SDKBuilder;
import com.zenrivio.sdk.framework.core.Sdk;
import com.zenrivio.sdk.wp.WebProtectionManager;

public class SASDKBuilder extends ConfigRawAttributesLoader implements SDKBuilder {

    final String tag = SASDKBuilder.class.getName();

    private final Context context;
    private final SAConfig config;
    private ConfigLoadStatus loadStatus = ConfigLoadStatus.NotLoaded;

    public SASDKBuilder(Context context, SAConfig commonConfig) {
        this.context = context;
        this.config = commonConfig;
    }

    @Override
    public void init() {
        boolean isConfigLoaded = loadSAConfig();
        if (Tracer.isLoggable(tag, 3)) {
            Tracer.d(tag, "init() isConfigLoaded : " + isConfigLoaded);
        }

        if (!isConfigLoaded) {
            // config load fail cause initialization fail
            throw new IllegalArgumentException("SA Config initialization failed.");

        } else {

            // The service is looked up by name. A null result or a disabled state leaves
            // protection untouched, so enableWebProtection runs only when the service already
            // reports protection as enabled.
            WebProtectionManager webProtectionManager = (WebProtectionManager)Sdk.getInstance().getService(context, "mfe.web.protection");
            if (webProtectionManager != null && webProtectionManager.isWebProtectionEnabled()) {
                webProtectionManager.enableWebProtection();
            }
        }

        return;
    }

    public boolean loadSAConfig() {
        // Only NotLoaded triggers a load, so a Failed result sticks: a first call whose loadConfig
        // returns false sets Failed, and every later call returns false without retrying.
        if (ConfigLoadStatus.NotLoaded == loadStatus) {
            if (Tracer.isLoggable(tag, 3)) {
                Tracer.d(tag, "loadSAConfig() invoked, loading config");
            }
            loadStatus = loadConfig(context, config) ? ConfigLoadStatus.Loaded : ConfigLoadStatus.Failed;
        }
        if (Tracer.isLoggable(tag, 3)) {
            Tracer.d(tag, "loadSAConfig() loaded status:" + loadStatus.name());
        }
        return ConfigLoadStatus.Loaded == loadStatus;
    }

    /**
     * NotLoaded is the start state; loadSAConfig moves it once to Loaded or Failed and never
     * changes it again.
     */
    enum ConfigLoadStatus {
        NotLoaded, Loaded, Failed
    }
}
