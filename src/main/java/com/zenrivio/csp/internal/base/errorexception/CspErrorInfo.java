package com.zenrivio.csp.internal.base.errorexception;

import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.common.interfaces.IErrorInfo;

public class CspErrorInfo implements IErrorInfo {
    private CspErrorType errorType;
    private String errorMessage;

    public void setErrorType(CspErrorType errorType) {
        this.errorType = errorType;
    }

    @Override
    public CspErrorType getErrorType() {
        return errorType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorType + ": " + errorMessage;
    }
}
