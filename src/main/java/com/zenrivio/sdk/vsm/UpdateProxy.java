package com.zenrivio.sdk.vsm;

/** The HTTP proxy an update downloads through. */
public class UpdateProxy {
    public final String host;
    public final int port;

    public UpdateProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
