package com.zenrivio.csp.internal.base.network;

import android.content.Context;

import com.zenrivio.csp.internal.base.CspComponent;
import com.zenrivio.csp.internal.base.errorexception.CspHttpException;
import com.zenrivio.csp.internal.base.logging.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls of the CSP SDK to one server (named by its service-discovery name) for one app. A
 * call that cannot connect throws "Network Error"; an error status throws after keeping the answer.
 */
public class CspHttpClient {
    private static final String TAG = "CspHttpClient";
    private static final int TIMEOUT_MILLIS = 30000;
    private final String appId;
    private final String serverName;
    private CspComponent parent;
    private CspHttpResponse cspHttpResponse;

    public CspHttpClient(Context context, String appId, String serverName) {
        this.appId = appId;
        this.serverName = serverName;
    }

    public void setParent(CspComponent parent) {
        this.parent = parent;
    }

    /** The last answer received, null when the server was not reached. */
    public CspHttpResponse getCspHttpResponse() {
        return cspHttpResponse;
    }

    public CspHttpResponse doHttpGet(String url, String appId) throws CspHttpException {
        return execute("GET", url, null, null);
    }

    public CspHttpResponse doHttpPost(String url, String body, String contentType, String appId) throws CspHttpException {
        return execute("POST", url, body, contentType);
    }

    private CspHttpResponse execute(String method, String url, String body, String contentType) throws CspHttpException {
        cspHttpResponse = null;
        Tracer.d(TAG, parent + " " + method + " " + url + " (" + serverName + ", " + appId + ")");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            cspHttpResponse = new CspHttpResponse(status, read(in));
        } catch (IOException e) {
            throw new CspHttpException("Network Error: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (cspHttpResponse.getStatusCode() >= 400) {
            throw new CspHttpException("HTTP " + cspHttpResponse.getStatusCode() + " from " + url);
        }
        return cspHttpResponse;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
