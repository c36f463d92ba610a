package com.zenrivio.csp.common.constants;

/** Kinds of CSP errors. */
public enum CspErrorType {
    INVALID_INPUT, CLIENTAPI, NETWORK, SERVER, PLAY_SERVICE_UNAVAILABLE
}
