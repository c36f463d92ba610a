package com.zenrivio.csp.common.interfaces;

/** The result of a CSP call; asynchronous calls fill it in and mark it completed. */
public interface IResult {
    boolean getStatus();

    IErrorInfo getErrorInfo();

    boolean isApiCompleted();
}
