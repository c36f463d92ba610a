package com.zenrivio.android.network;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/** Where the network manager's connections are opened. */
final class UrlConnectionFactory {
    private UrlConnectionFactory() {
    }

    static URLConnection open(URL url) throws IOException {
        return url.openConnection();
    }
}
