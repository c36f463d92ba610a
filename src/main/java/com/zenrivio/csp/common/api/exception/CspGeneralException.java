package com.zenrivio.csp.common.api.exception;

/** A CSP call that could not be made; the description names the detail (e.g. the module). */
public class CspGeneralException extends Exception {
    private final String description;

    public CspGeneralException(String message, String description) {
        super(message);
        this.description = description;
    }

    public String getExceptionDescription() {
        return description;
    }
}
