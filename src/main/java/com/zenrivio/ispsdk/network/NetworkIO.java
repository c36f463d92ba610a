/*
 * Contract for JSON POST requests with headers, where the outcome comes back through a
 * NetworkCallback: either a JSON object or an Error with a status code and raw response text.
 */
package com.zenrivio.ispsdk.network;

import com.zenrivio.ispsdk.exception.Error;

import java.util.Map;

import org.json.JSONObject;

public interface NetworkIO {
    void post(String url, Map<String, String> header, JSONObject request, NetworkCallback callback);
    void postServiceDiscovery(String url, Map<String, String> header, JSONObject request, NetworkCallback callback);

    interface NetworkCallback {
        void onSuccess(JSONObject object);
        void onFailure(Error error, int responseCode, String response);
    }
}
