package com.zenrivio.sdk.wifi.impl.network.okhttp.impl;

import android.content.Context;
import android.net.Network;

import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.network.okhttp.WiFiOkHttpConnections;
import com.zenrivio.sdk.wifi.impl.network.okhttp.interceptors.WiFiLoggingInterceptor;

import java.security.cert.Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** HTTP over the Wi-Fi network when the device names one, else over the default network. */
public class WiFiOkHttpConnectionsImpl implements WiFiOkHttpConnections {
    /** One response: its body, the server's certificates (HTTPS only), whether it came over HTTPS, and its Location. */
    public static class HttpResponseResult {
        public String content = "";
        public List<Certificate> certificates;
        public boolean isHttps;
        public String location;
    }

    private final Context context;

    public WiFiOkHttpConnectionsImpl(Context context) {
        this.context = context;
    }

    private OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new WiFiLoggingInterceptor());
        Network network = WifiUtils.getWiFiNetwork(context);
        if (network != null) builder.socketFactory(network.getSocketFactory());
        return builder.build();
    }

    @Override
    public HttpResponseResult getNetworkResponse(String url) throws Exception {
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            HttpResponseResult result = new HttpResponseResult();
            ResponseBody body = response.body();
            result.content = body == null ? "" : body.string();
            result.isHttps = response.request().isHttps();
            if (result.isHttps && response.handshake() != null) {
                result.certificates = response.handshake().peerCertificates();
            }
            if (response.isRedirect()) {
                String location = response.header("Location");
                result.location = location == null ? null : response.request().url().resolve(location).toString();
            }
            return result;
        }
    }
}
