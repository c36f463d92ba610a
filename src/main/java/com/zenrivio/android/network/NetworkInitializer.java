package com.zenrivio.android.network;

import android.content.Context;
import android.net.http.HttpResponseCache;

import com.zenrivio.android.debug.McLog;

import java.io.File;
import java.io.IOException;

/** One-time network setup: an HTTP response cache for URL connections, under cacheDir/http. */
final class NetworkInitializer {
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private NetworkInitializer() {
    }

    static synchronized void initialize(Context context) {
        if (HttpResponseCache.getInstalled() != null) {
            return;
        }
        try {
            HttpResponseCache.install(new File(context.getCacheDir(), "http"), CACHE_SIZE);
        } catch (IOException e) {
            McLog.INSTANCE.w("NetworkInitializer", e, "HTTP response cache not installed");
        }
    }
}
