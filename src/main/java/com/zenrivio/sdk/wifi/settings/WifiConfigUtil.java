package com.zenrivio.sdk.wifi.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Wi-Fi SDK's settings: which checks run, how long a scan result is reused, and the URL and
 * token of the SSL-strip check. WifiConfigurationModule fills them from the SDK's settings file.
 */
public final class WifiConfigUtil {
    static final String PREFS = "wifi_sdk_config";
    static final String KEY_ARP = "arp_detection_enabled";
    static final String KEY_NEIGHBOR = "neighbor_spoofing_detection_enabled";
    static final String KEY_SSL_STRIP = "ssl_strip_detection_enabled";
    static final String KEY_KARMA = "karma_detection_enabled";
    static final String KEY_SSL_TTL = "ssl_strip_detection_ttl";
    static final String KEY_SSL_AUTH_URL = "wifi_ssl_auth_url";
    static final String KEY_SSL_AUTH_TOKEN = "wifi_ssl_auth_token";

    private static WifiConfigUtil instance;
    public final Context context;
    /** Set once the SDK was initialized through WifiSecurityManager.initializeConfig. */
    public boolean IS_NEW_SDK_INIT = false;
    private final SharedPreferences prefs;

    private WifiConfigUtil(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized WifiConfigUtil getInstance(Context context) {
        if (instance == null) instance = new WifiConfigUtil(context);
        return instance;
    }

    SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public boolean isARPDetectionEnabled() {
        return prefs.getBoolean(KEY_ARP, true);
    }

    public boolean isNeighborSpoofingDetectionEnabled() {
        return prefs.getBoolean(KEY_NEIGHBOR, false);
    }

    public boolean isSSLStripDetectionEnabled() {
        return prefs.getBoolean(KEY_SSL_STRIP, true);
    }

    public boolean isKarmaDetectionEnabled() {
        return prefs.getBoolean(KEY_KARMA, false);
    }

    /** Hours a stored SSL-strip result of an access point is reused. */
    public long getSSLStripDetectionTTL() {
        return prefs.getLong(KEY_SSL_TTL, 24L);
    }

    public String getWifiSSLAuthURL() {
        return prefs.getString(KEY_SSL_AUTH_URL, "");
    }

    public String getWifiSSLAuthToken() {
        return prefs.getString(KEY_SSL_AUTH_TOKEN, "");
    }
}
