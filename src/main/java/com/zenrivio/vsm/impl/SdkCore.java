package com.zenrivio.vsm.impl;

import android.content.Context;

import com.zenrivio.sdk.vsm.SDKVSMInitializerCallBack;
import com.zenrivio.sdk.vsm.builder.VSMSDKConfig;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager;

import app.manager.api.InitializationListener;
import app.manager.api.VirusScanManager;
import app.vsm.ThreatManagerImpl;

/**
 * The VSM SDK's core: starts the scan engine's managers and switches them on or off; the on/off
 * state is kept in the VSM properties under KEY_ENABLED (1 on, 0 off), so a change there applies too.
 */
class SdkCore implements PropertiesImpl.PropertyObserver {
    static final String KEY_ENABLED = "com.zenrivio.vsm.sdk.enabled";
    private final Context context;
    private final VSMSDKConfig config;
    private SdkCoreBuilder builder = new SdkCoreBuilder(true);

    /** enabledByDefault: whether the SDK is on before anyone switched it. */
    static class SdkCoreBuilder {
        private final boolean enabledByDefault;
        private SDKVSMInitializerCallBack callback;

        SdkCoreBuilder(boolean enabledByDefault) {
            this.enabledByDefault = enabledByDefault;
        }

        void setCallback(SDKVSMInitializerCallBack callback) {
            this.callback = callback;
        }
    }

    SdkCore(Context context, VSMSDKConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    void setInitBuilder(SdkCoreBuilder builder) {
        this.builder = builder;
    }

    void initialize() {
        final VirusScanManager manager = VirusScanManager.getInstance(context);
        manager.initialize(new InitializationListener() {
            public void onManagerRegistered(String name, Object m) {
            }

            public void onInitializationBegin() {
            }

            public void onInitialized() {
            }
        });
        // The manager takes the switch only once it is ready, after initialize returns.
        manager.setEnabled(isSwitchedOn());
        // The engine takes only the threat actions handed to it: those the scan screens ask for.
        final VSMThreatManager threats = new ThreatManagerImpl(context);
        for (VSMThreatManager.VSMACTIONS action : new VSMThreatManager.VSMACTIONS[] {VSMThreatManager.VSMACTIONS.DELETE_FILE,
                VSMThreatManager.VSMACTIONS.TRUST_APP, VSMThreatManager.VSMACTIONS.IGNORE_FILE,
                VSMThreatManager.VSMACTIONS.RESTORE_FILE, VSMThreatManager.VSMACTIONS.QUARANTINE_APP}) {
            threats.addAction(action);
        }
        if (builder.callback != null) builder.callback.onInitializationSuccess();
    }

    /** The properties know only the keys set before (setInt adds one): until switched, the default holds. */
    private boolean isSwitchedOn() {
        try {
            return PropertyStore.getInstance(context).getInt(KEY_ENABLED) == 1;
        } catch (IllegalArgumentException neverSwitched) {
            return builder.enabledByDefault;
        }
    }

    void enable() {
        PropertyStore.getInstance(context).setInt(KEY_ENABLED, 1);
    }

    void disable() {
        PropertyStore.getInstance(context).setInt(KEY_ENABLED, 0);
    }

    boolean isEnabled() {
        return VirusScanManager.getInstance(context).isEnabled();
    }

    @Override
    public void onPropertyChanged(String key, Object value) {
        if (KEY_ENABLED.equals(key) && value instanceof Integer) {
            VirusScanManager.getInstance(context).setEnabled((Integer) value == 1);
        }
    }
}
