package com.zenrivio.csp.internal.base.errorexception;

import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.internal.base.network.CspHttpResponse;

public final class ErrorInfoUtils {
    private ErrorInfoUtils() {
    }

    /** A server's error answer as error info, naming the app and server it came from. */
    public static CspErrorInfo buildErrorInfoFromHttpResponse(CspHttpResponse response, String appId, String serverName) {
        CspErrorInfo info = new CspErrorInfo();
        info.setErrorType(CspErrorType.SERVER);
        info.setErrorMessage(serverName + " answered " + response.getStatusCode() + " for " + appId + ": " + response.getResponse());
        return info;
    }
}
