package com.zenrivio.csp.internal.constants;

/** Service-discovery names of the CSP servers. */
public enum ServerNames {
    SERVER_COMMAND_TRACKER("CommandTracker");

    private final String name;

    ServerNames(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
