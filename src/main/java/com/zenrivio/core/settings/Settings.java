/*
 * Keeps the SDK's server endpoints in the shared key-value Storage. The value stored under
 * "environmentKey" names a second key, and that key's value is the base URL; the URL is copied
 * under the endpoint keys that getEndpoint later reads. The constructor does this copy once, and
 * falls back to the integration URL for the balancer key when the lookup fails. refreshEndpoints
 * repeats the copy for more keys and marks the endpoints loaded. All reads and writes go through
 * the one Storage the constructor creates, and storage failures are logged rather than thrown.
 */
package com.zenrivio.core.settings;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.storage.Storage;
import com.zenrivio.core.storage.StorageException;
import com.zenrivio.enforcementsdk.R;

public class Settings {
    public static final String TAG = "Settings";
    public static final String STORAGE_KEY_ENDPOINT_PUSH = "endPointPush";
    public static final String STORAGE_KEY_ENDPOINT_BALANCER= "endPointActivity";
    public static final String STORAGE_KEY_PRIMARY_URL= "primary_url";
    public static final String STORAGE_KEY_SERVICE_URL= "servicesBaseUrl";
    public static final String STORAGE_KEY_SERVICE_NAME = "service_name";

    public static final String STORAGE_KEY_ARE_ENDPOINTS_LOADED = "areEndpointsLoaded";

    public static final String CSP_URL_PROD = "https://service.example";
    public static final String CSP_URL_STAGING = "https://staging.service.example";
    public static final String CSP_URL_PERFORMANCE = "https://perf.service.example";
    public static final String CSP_URL_PARTNER = "https://partner.service.example";

    public static final String CSP_URL_DEVELOPMENT = "https://dev.service.example";
    public static final String CSP_URL_INTEGRATION = "https://int.service.example";
    public static final String CSP_URL_QA1 = "http://qa1.service.example";
    public static final String CSP_URL_QA2 = "http://qa2.service.example";
    public static final String CSP_URL_STAGING_ONP = "https://staging.service.example";
    public Storage mStorage;

    public Context mContext;
    public String mDefaultKidName;

    public Settings(Context context) {
        mStorage = new Storage(context);
        mContext = context;
        mDefaultKidName = mContext.getString(R.string.app_block_dialog_kid);
        try {
            // This is a two-step lookup: if "environmentKey" holds "env", the URL is whatever is
            // stored under "env". Storage.getItem throws when either key has no value, which sends
            // control to the fallback below.
            String environmentKey = mStorage.getItem("environmentKey");
            String url = mStorage.getItem(environmentKey);
            // An empty URL leaves both keys untouched; a non-empty one becomes both the balancer
            // endpoint and the primary URL.
            if (!TextUtils.isEmpty(url)) {
                mStorage.setItem(STORAGE_KEY_ENDPOINT_BALANCER, url);
                mStorage.setItem(STORAGE_KEY_PRIMARY_URL, url);
            }
        } catch (StorageException e) {
            try {
                // Only the balancer key gets the fallback; primary_url keeps whatever value it
                // already had.
                mStorage.setItem(STORAGE_KEY_ENDPOINT_BALANCER, CSP_URL_INTEGRATION);
            } catch (StorageException | IllegalArgumentException inner) {
                LogWrapper.d(TAG, "Environment = NOT SET!");
            }
        }
    }

    /**
     * Returns the URL stored under the endpoint's key, or an empty string when it is null or
     * empty. It also returns an empty string when the read throws, which Storage does whenever no
     * value is stored, so callers never receive null.
     */
    public String getEndpoint(EndPoint endPoint) {
        String endpoint = "";
        try {
            endpoint = mStorage.getItem(endPoint.getStorageKey());
            if(endpoint==null||endpoint.isEmpty()){
                endpoint = "";
            }
            LogWrapper.d(TAG, "Endpoint: " + endpoint);
        } catch (StorageException e) {
            LogWrapper.d(TAG, e.toString());
        }
        return endpoint;
    }

    /**
     * Returns null when no member id is stored, because Storage.getItem throws in that case.
     */
    public String getMemberId() {
        try {
            String memberId = mStorage.getItem("memberId");
            return  memberId;
        } catch (StorageException e) {
            LogWrapper.d(TAG, "Could not save token info: " + e.getMessage());
            return null;
        }
    }


    public Storage getStorage() {
        return mStorage;
    }

    /**
     * Re-reads the environment URL and copies it under the balancer, management and authorization
     * keys, then stores "true" under the loaded flag. If the lookup throws, url stays null and
     * none of these writes happen. An empty URL is still copied under the three keys and still
     * sets the flag, but primary_url is written only for a non-empty URL. A failed write skips
     * every write after it.
     */
    public void refreshEndpoints() {
        String url = null;
        try {
            String environmentKey = mStorage.getItem("environmentKey");
            url = mStorage.getItem(environmentKey);
            LogWrapper.d(TAG, "Environment Key = " + environmentKey);
        } catch (StorageException e) {
            LogWrapper.e(TAG, "No ENVIRONMENT KEY previously stored!");
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                mStorage.setItem(STORAGE_KEY_PRIMARY_URL, url);
            }
            LogWrapper.d(TAG, "Environment URL TO USE => " + url);
            if(null != url) {
                mStorage.setItem(STORAGE_KEY_ENDPOINT_BALANCER, url);
                mStorage.setItem("endPointManagement", url);
                mStorage.setItem("endPointAuthorization", url);
            }
            LogWrapper.d(TAG, "Windows Environment URL TO USE => " + url);
            String windowsUrl = "";
            if (!TextUtils.isEmpty(windowsUrl)) {
                mStorage.setItem(STORAGE_KEY_SERVICE_URL, windowsUrl);
            }
            if(url != null) {
                mStorage.setItem(STORAGE_KEY_ARE_ENDPOINTS_LOADED, Boolean.TRUE.toString());
            }
        } catch (StorageException e) {
            LogWrapper.e(TAG, "Error storing prod environment");
        }
    }

    /**
     * Maps each endpoint to the storage key getEndpoint reads; BALANCER reads the same key the
     * constructor and refreshEndpoints write.
     */
    public enum EndPoint {

        BALANCER(STORAGE_KEY_ENDPOINT_BALANCER, 0);

        public String mStorageKey;
        public int mResourceKey;

        EndPoint(String endPoint, int resourceKey) {
            this.mStorageKey = endPoint;
            this.mResourceKey = resourceKey;

        }

        public int getResourceKey() {
            return mResourceKey;
        }

        public String getStorageKey() {
            return mStorageKey;
        }

    }

}
