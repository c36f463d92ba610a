package com.zenrivio.csp.messaging.result;

import com.zenrivio.csp.common.interfaces.IErrorInfo;
import com.zenrivio.csp.common.interfaces.IResult;

/** A messaging call's result, filled in when the call completes. */
public class MessagingResult implements IResult {
    private volatile boolean status;
    private volatile IErrorInfo errorInfo;
    private volatile boolean apiCompleted;

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public boolean getStatus() {
        return status;
    }

    public void setErrorInfo(IErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public IErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setApiCompleted(boolean apiCompleted) {
        this.apiCompleted = apiCompleted;
    }

    @Override
    public boolean isApiCompleted() {
        return apiCompleted;
    }
}
