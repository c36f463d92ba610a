package com.zenrivio.ispsdk.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/** A JSON request of the SDK that sends the given headers (auth tokens, CSP security headers). */
public class SDKJsonObjectRequest extends JsonObjectRequest {
    private final Map<String, String> headers;

    public SDKJsonObjectRequest(int method, Map<String, String> headers, String url, JSONObject body,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }
}
