package com.zenrivio.csp.internal.base;

import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;

/** Helpers of the CSP client shared by its modules. */
public final class McCSPClientImpl {
    private McCSPClientImpl() {
    }

    public static CspErrorInfo buildApiErrorInfo(CspErrorType type, String message) {
        CspErrorInfo info = new CspErrorInfo();
        info.setErrorType(type);
        info.setErrorMessage(message);
        return info;
    }
}
