/*
 * Implements NetworkIO on a Volley request queue. post and postServiceDiscovery each wrap the URL,
 * headers and JSON body in a request object. The success response goes straight to the callback,
 * and errors go through handleFailure. Both methods send their request through addRequest, which
 * turns off Volley caching before queueing it. handleFailure turns timeouts and lost connectivity
 * into coded Error objects. For any other failure it passes a null Error together with the
 * server's status code and decoded body.
 */
package com.zenrivio.ispsdk.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.ispsdk.exception.Error;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class VolleyNetworkIO implements NetworkIO {
    public static final String TAG = "VolleyNetworkIO";

    public static final int GET = Request.Method.GET;
    public static final int POST = Request.Method.POST;

    private RequestQueue requestQueue;

    public VolleyNetworkIO(Context context) {
        // A null HTTP stack lets Volley pick its default stack, and newRequestQueue starts the
        // queue's dispatchers at once.
        requestQueue = Volley.newRequestQueue(context, null);
    }

    public void addRequest(Request request) {
        McLog.INSTANCE.d("NetworkIO", "addRequest() request=" + request);
        // With caching off, the response is neither looked up in nor stored in Volley's cache.
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }

    /**
     * TimeoutError maps to code 10002 and NoConnectionError maps to code 10001. In both cases
     * responseCode stays 0 and the payload stays empty.
     */
    protected void handleFailure(VolleyError vError, NetworkCallback callback) {
        String payLoad = "";
        Error error;
        int responseCode = 0;

        if(vError instanceof TimeoutError) {
            error = new Error(10002);
        } else if(vError instanceof NoConnectionError) {
            error = new Error(10001);
        } else {
            error = null;
            // For other errors the body is decoded with the charset from the response's
            // Content-Type header, or UTF-8 if none is given. For example, a 401 with a JSON body
            // reaches the callback as (null, 401, that JSON text).
            NetworkResponse response = vError.networkResponse;

            if (response != null) {
                try {
                    payLoad = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // The status code is set only after decoding succeeds, so an unsupported
                    // charset leaves the code at 0 and the payload empty.
                    responseCode = response.statusCode;
                }
                catch (UnsupportedEncodingException ex) {
                    McLog.INSTANCE.e("", ex.toString(), ex);
                }
            }
        }
        // A null callback drops the failure with no report.
        if (callback != null) {
            callback.onFailure(error, responseCode, payLoad);
        }
    }

    @Override
    public void post(String url, Map<String, String> header, JSONObject request, NetworkCallback callback) {
        McLog.INSTANCE.d(TAG, "post() url=" + url);
        McLog.INSTANCE.d(TAG, "post() body=" + request);
        McLog.INSTANCE.d(TAG, "post() request headers=" + header);

        // In its default setup Volley delivers both listeners on the main thread, so the
        // NetworkCallback methods run there.
        SDKJsonObjectRequest objectRequest = new SDKJsonObjectRequest(Request.Method.POST, header, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleFailure(error, callback);
                    }
                });

        addRequest(objectRequest);
    }

    @Override
    public void postServiceDiscovery(String url, Map<String, String> header, JSONObject request, NetworkCallback callback) {
        McLog.INSTANCE.d(TAG, "post() url=" + url);
        McLog.INSTANCE.d(TAG, "post() body=" + request);
        McLog.INSTANCE.d(TAG, "post() request headers=" + header);

        // Same flow as post; only the request class differs, and the log lines above still say
        // post().
        SDJsonObjectRequest objectRequest = new SDJsonObjectRequest(Request.Method.POST, header, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleFailure(error, callback);
                    }
                });

        addRequest(objectRequest);
    }
}
