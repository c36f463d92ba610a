package com.zenrivio.sdk.wifi.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.prefs.Preferences;

/**
 * Copies the Wi-Fi entries of the SDK settings file (imported by the config loader into the
 * preferences node "wifi") into WifiConfigUtil; entries the file lacks keep their value.
 */
public final class WifiConfigurationModule {
    private static final String NODE = "wifi";

    private WifiConfigurationModule() {
    }

    public static WifiConfigUtil getSdkConfig(Context context) {
        WifiConfigUtil util = WifiConfigUtil.getInstance(context);
        try {
            if (!Preferences.userRoot().nodeExists(NODE)) return util;
            Preferences node = Preferences.userRoot().node(NODE);
            SharedPreferences.Editor editor = util.edit();
            for (String key : new String[]{WifiConfigUtil.KEY_ARP, WifiConfigUtil.KEY_NEIGHBOR,
                    WifiConfigUtil.KEY_SSL_STRIP, WifiConfigUtil.KEY_KARMA}) {
                String v = node.get(key, null);
                if (v != null) editor.putBoolean(key, Boolean.parseBoolean(v));
            }
            String ttl = node.get(WifiConfigUtil.KEY_SSL_TTL, null);
            if (ttl != null) editor.putLong(WifiConfigUtil.KEY_SSL_TTL, Long.parseLong(ttl.trim()));
            for (String key : new String[]{WifiConfigUtil.KEY_SSL_AUTH_URL, WifiConfigUtil.KEY_SSL_AUTH_TOKEN}) {
                String v = node.get(key, null);
                if (v != null) editor.putString(key, v);
            }
            editor.commit();
        } catch (Exception e) {
            // An unreadable settings node leaves the settings as they were.
        }
        return util;
    }
}
