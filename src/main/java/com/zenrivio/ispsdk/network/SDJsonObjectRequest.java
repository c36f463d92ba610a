package com.zenrivio.ispsdk.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * The service discovery request: never answered from Volley's cache and not retried (the SDK keeps
 * the last discovery answer itself, with its TTL).
 */
public class SDJsonObjectRequest extends SDKJsonObjectRequest {
    private static final int TIMEOUT_MS = 10000;

    public SDJsonObjectRequest(int method, Map<String, String> headers, String url, JSONObject body,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, headers, url, body, listener, errorListener);
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
    }
}
