package com.zenrivio.csp.internal.base.errorexception;

/** A CSP HTTP call that failed: no connection ("Network Error") or an error status. */
public class CspHttpException extends Exception {
    public CspHttpException(String message) {
        super(message);
    }

    public String getExceptionDescription() {
        return getMessage();
    }
}
