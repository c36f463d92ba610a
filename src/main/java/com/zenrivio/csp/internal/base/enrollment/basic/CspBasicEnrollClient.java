package com.zenrivio.csp.internal.base.enrollment.basic;

import android.content.Context;

import com.zenrivio.csp.internal.base.utils.SharedPrefUtils;

import java.util.UUID;

/** The device's CSP client id: made once for this install and kept. */
public class CspBasicEnrollClient {
    private static final String KEY_DEVICE_ID = "client_id";
    private final Context context;

    public CspBasicEnrollClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getDeviceId() {
        synchronized (CspBasicEnrollClient.class) {
            String id = SharedPrefUtils.getString(context, KEY_DEVICE_ID);
            if (id == null) {
                id = UUID.randomUUID().toString();
                SharedPrefUtils.setString(context, KEY_DEVICE_ID, id);
            }
            return id;
        }
    }
}
