package com.zenrivio.csp.internal.base.servicediscovery;

/** One server's URLs as service discovery gives them. */
public class CspServer {
    private final String primaryURL;
    private final String secondaryURL;

    public CspServer(String primaryURL, String secondaryURL) {
        this.primaryURL = primaryURL;
        this.secondaryURL = secondaryURL;
    }

    public String getPrimaryURL() {
        return primaryURL;
    }

    public String getSecondaryURL() {
        return secondaryURL;
    }
}
