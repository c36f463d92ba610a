package com.zenrivio.csp.common.api;

import android.content.Context;

import com.zenrivio.csp.common.constants.CspErrorType;
import com.zenrivio.csp.common.interfaces.IApi;
import com.zenrivio.csp.common.interfaces.IErrorInfo;
import com.zenrivio.csp.internal.base.McCSPClientImpl;

/** The app's handle on the CSP SDK: its context and the module APIs it was built with. */
public class CspApiClient {
    private final Context context;

    public CspApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }

    /** Null when the module's API was built (and so may be used), else what is missing. */
    public IErrorInfo validateCspApiClient(IApi api) {
        if (api == null) {
            return McCSPClientImpl.buildApiErrorInfo(CspErrorType.CLIENTAPI, "The module's API was not built");
        }
        return null;
    }
}
