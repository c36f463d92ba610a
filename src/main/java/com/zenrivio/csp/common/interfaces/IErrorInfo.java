package com.zenrivio.csp.common.interfaces;

import com.zenrivio.csp.common.constants.CspErrorType;

/** What went wrong in a CSP call. */
public interface IErrorInfo {
    CspErrorType getErrorType();

    String getErrorMessage();
}
