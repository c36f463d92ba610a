package com.zenrivio.csp.internal.base.network;

/** A CSP server's answer: status code and body. */
public class CspHttpResponse {
    private final int statusCode;
    private final String response;

    public CspHttpResponse(int statusCode, String response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return response;
    }
}
