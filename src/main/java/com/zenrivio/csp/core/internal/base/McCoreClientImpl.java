package com.zenrivio.csp.core.internal.base;

import android.content.Context;

import com.zenrivio.csp.common.api.exception.CspGeneralException;
import com.zenrivio.csp.internal.base.enrollment.basic.CspBasicEnrollClient;

/** The CSP core's client. */
public final class McCoreClientImpl {
    private final Context context;

    private McCoreClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static McCoreClientImpl getInstance(Context context) {
        return new McCoreClientImpl(context);
    }

    /** The device's CSP client id (made at once where there is none, so this never fails here). */
    public String getDeviceIdSync(String appId) throws CspGeneralException {
        return new CspBasicEnrollClient(context).getDeviceId();
    }
}
