package com.zenrivio.csp.messaging.fcm.internal.base;

import android.content.Context;

import com.zenrivio.csp.messaging.IChannelHandler;
import com.zenrivio.csp.messaging.internal.base.CspRegistrationStore;

/** Unregisters a channel from its push service and forgets its token. */
public final class CspFCMRegistration {
    private final Context context;

    private CspFCMRegistration(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CspFCMRegistration getInstance(Context context) {
        return new CspFCMRegistration(context);
    }

    public boolean unregister(String cspId, String channelName, IChannelHandler handler) {
        if (!handler.unregisterChannel(context, cspId)) {
            return false;
        }
        new CspRegistrationStore(context).setToken(channelName, null);
        return true;
    }
}
