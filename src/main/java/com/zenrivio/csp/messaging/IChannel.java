package com.zenrivio.csp.messaging;

import android.content.Context;

import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;

import java.util.HashMap;

/** A push channel (FCM, ...) that messages reach the device through. */
public interface IChannel {
    boolean canProceed(Context context);

    IChannelHandler getChannelHandler();

    CspErrorInfo getErrorInfo();

    String getName();

    String getVersion();

    boolean init(Context context);

    boolean isConnected();

    /** Registers with the channel's keys; the channel's token, or null. */
    String register(Context context, HashMap<String, String> channelKeyInfo);

    boolean unregister(Context context, String cspId);
}
