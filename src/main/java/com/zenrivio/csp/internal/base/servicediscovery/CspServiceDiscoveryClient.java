package com.zenrivio.csp.internal.base.servicediscovery;

import android.content.Context;

import com.zenrivio.csp.R;
import com.zenrivio.csp.internal.base.CspComponent;
import com.zenrivio.csp.internal.base.errorexception.CspHttpException;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.network.CspHttpClient;
import com.zenrivio.csp.internal.base.utils.DeviceUtils;
import com.zenrivio.csp.internal.base.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the URLs of a CSP server by its name. The service-discovery answer ({"ttl": seconds,
 * "urls": [{"service_name", "primary_url", "secondary_url"}]}) is kept until its ttl runs out. The
 * discovery URL is the setting KEY_DISCOVERY_URL, by default the string csp_service_discovery_url.
 */
public class CspServiceDiscoveryClient {
    public static final String KEY_DISCOVERY_URL = "service_discovery_url";
    private static final String KEY_RESPONSE = "service_discovery_response";
    private static final String KEY_EXPIRY = "service_discovery_expiry";
    private static final String TAG = "CspServiceDiscovery";
    private final Context context;
    private CspComponent parent;

    public CspServiceDiscoveryClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setParent(CspComponent parent) {
        this.parent = parent;
    }

    /** The server's URLs, or null when discovery fails or does not name it. */
    public CspServer getCSPServerInfo(String appId, String method, String serverName) {
        String response = SharedPrefUtils.getString(context, KEY_RESPONSE);
        boolean fresh = false;
        if (response == null || DeviceUtils.getCurrentTime() >= SharedPrefUtils.getLong(context, KEY_EXPIRY)) {
            response = fetch(appId);
            fresh = response != null;
        }
        if (response == null) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(response);
            if (fresh) {
                SharedPrefUtils.setString(context, KEY_RESPONSE, response);
                SharedPrefUtils.setLong(context, KEY_EXPIRY, DeviceUtils.getCurrentTime() + answer.optLong("ttl") * 1000);
            }
            JSONArray urls = answer.getJSONArray("urls");
            CspServer found = null;
            for (int i = 0; i < urls.length(); i++) {
                JSONObject url = urls.getJSONObject(i);
                String name = url.getString("service_name");
                if (name.equals(serverName)) {
                    found = new CspServer(url.optString("primary_url", null), url.optString("secondary_url", null));
                }
            }
            return found;
        } catch (JSONException e) {
            Tracer.e(TAG, "Invalid service discovery answer: " + e.getMessage());
            return null;
        }
    }

    private String fetch(String appId) {
        String url = SharedPrefUtils.getString(context, KEY_DISCOVERY_URL);
        if (url == null) {
            url = context.getString(R.string.csp_service_discovery_url);
        }
        CspHttpClient client = new CspHttpClient(context, appId, "ServiceDiscovery");
        client.setParent(parent);
        try {
            return client.doHttpGet(url + "?app_id=" + appId, appId).getResponse();
        } catch (CspHttpException e) {
            Tracer.e(TAG, "Service discovery failed: " + e.getMessage());
            return null;
        }
    }
}
