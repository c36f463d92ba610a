package com.zenrivio.android.gti.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.android.storage.SettingsStorage;
import com.zenrivio.android.storage.StorageManagerDelegate;

/**
 * The GTI client's settings, read from the "gti.storage" settings on each call so changes made
 * through the web protection manager apply at once. Server and block page addresses default to
 * this machine; credentials have no default.
 */
public final class GtiConfigUtil {
    private static volatile GtiConfigUtil instance;
    private final Context context;

    private GtiConfigUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GtiConfigUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (GtiConfigUtil.class) {
                if (instance == null) {
                    instance = new GtiConfigUtil(context);
                }
            }
        }
        return instance;
    }

    private SettingsStorage storage() {
        return (SettingsStorage) new StorageManagerDelegate(context).getStorage(GtiStorage.NAME);
    }

    private String getString(String key, String def) {
        return storage().getString(key, def);
    }

    public String getGtiServerUrl() {
        return getString("gti_server_url", "http://localhost:18080/gti/rest");
    }

    /** The Host header: the host of the server URL. */
    public String getHost() {
        String host = Uri.parse(getGtiServerUrl()).getHost();
        return host != null ? host : "";
    }

    public String getContentType() {
        return getString("content_type", "application/json");
    }

    public int getConnectionTimeOut() {
        return storage().getInt("conn_timeout", 10000);
    }

    public int getSocketTimeOut() {
        return storage().getInt("so_timeout", 15000);
    }

    public String getGtiID() {
        return getString("gti_id", "");
    }

    public String getGtiPwd() {
        return getString("gti_pwd", "");
    }

    public String getGtiClientId() {
        return getString("gti_client_id", "");
    }

    public String getGtiCid() {
        return getString("gti_cid", "");
    }

    public String getGtiSdkVersion() {
        return getString("gti_sdk_version", "1.0");
    }

    /** Protocol version sent in each request's context info. */
    public float getPev() {
        try {
            return Float.parseFloat(getString("pev", "1.0"));
        } catch (NumberFormatException e) {
            return 1.0f;
        }
    }

    public String getProductName() {
        return getString("product_name", context.getPackageName());
    }

    public String getProductVersion() {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return getString("product_version", version != null ? version : "");
        } catch (PackageManager.NameNotFoundException e) {
            return getString("product_version", "");
        }
    }

    public String getAffid() {
        return getString("affid", "0");
    }

    public boolean isNeedRedirect() {
        return storage().getBoolean("need_redirect", true);
    }

    public String getBaseBlockPage() {
        return getString("base_block_page", "http://localhost:18080/blockpage");
    }

    public String getBaseDetailsPage() {
        return getString("base_details_page", "http://localhost:18080/details");
    }

    public String getBlockPageSecKey() {
        return getString("block_page_sec_key", "");
    }

    public String getBlockPageSecParameter() {
        return getString("block_page_sec_parameter", "");
    }

    /** True when the block page hides its "open anyway" choice. */
    public boolean getOpenAnyWayStatus() {
        return storage().getBoolean("hide_open_anyway", false);
    }

    public int getReportIntervalInHours() {
        return storage().getInt("report_interval_hours", 24);
    }

    public long getAverageLookupTime() {
        return storage().getLong("average_lookup_time", 0L);
    }

    public void setAverageLookupTime(long time) {
        SettingsStorage.Transaction transaction = storage().transaction();
        transaction.putLong("average_lookup_time", time);
        transaction.apply();
    }

    /** How long a cached rating stays valid, in milliseconds. */
    public long getDbCacheTTL() {
        return storage().getLong("db_cache_ttl", 24L * 60 * 60 * 1000);
    }
}
