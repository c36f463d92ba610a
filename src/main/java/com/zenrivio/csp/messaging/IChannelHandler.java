package com.zenrivio.csp.messaging;

import android.content.Context;

import com.zenrivio.csp.internal.base.errorexception.CspErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;

/** A channel's own registration work. */
public interface IChannelHandler {
    /** Names of the channel keys it needs. */
    ArrayList<String> getArrKeysToParse();

    HashMap<String, HashMap<String, String>> getChannelAttributes(Context context);

    CspErrorInfo getErrorInfo();

    String getName(Context context);

    String registerChannel(Context context, HashMap<String, String> channelKeyInfo);

    boolean unregisterChannel(Context context, String cspId);
}
