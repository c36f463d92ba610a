package com.zenrivio.sdk.wifi.impl.network.okhttp;

import android.content.Context;

import com.zenrivio.sdk.wifi.impl.network.okhttp.impl.WiFiOkHttpConnectionsImpl;

/** Hands out the one WiFiOkHttpConnections of the process. */
public final class WiFiOkHttpConnectionsFactory {
    private static WiFiOkHttpConnections instance;

    private WiFiOkHttpConnectionsFactory() {
    }

    public static synchronized WiFiOkHttpConnections getOkHttpConnections(Context context) {
        if (instance == null) instance = new WiFiOkHttpConnectionsImpl(context.getApplicationContext());
        return instance;
    }
}
