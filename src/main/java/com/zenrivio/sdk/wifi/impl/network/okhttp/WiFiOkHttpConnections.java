package com.zenrivio.sdk.wifi.impl.network.okhttp;

import com.zenrivio.sdk.wifi.impl.network.okhttp.impl.WiFiOkHttpConnectionsImpl;

/** The Wi-Fi SDK's HTTP access, bound to the Wi-Fi network. */
public interface WiFiOkHttpConnections {
    /** Fetches url without following redirects: body, TLS certificates, whether HTTPS, and the redirect target. */
    WiFiOkHttpConnectionsImpl.HttpResponseResult getNetworkResponse(String url) throws Exception;
}
