package com.zenrivio.csp;

/**
 * Wrapper class for all resource
 */
public final class R {
    private R() { }
}
