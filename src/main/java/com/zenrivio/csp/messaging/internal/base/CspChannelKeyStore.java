package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrivio.csp.messaging.internal.base.serializer.CspChannelDetailSerializer;

import java.util.ArrayList;

/** The channel keys the messaging server gave this device, per CSP client id, as their JSON. */
public class CspChannelKeyStore {
    private final SharedPreferences prefs;

    public CspChannelKeyStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("csp_channel_keys", Context.MODE_PRIVATE);
    }

    public void set(String cspId, String channelDetailJson) {
        prefs.edit().putString(cspId, channelDetailJson).apply();
    }

    /** The stored keys of the channel, those named in keysToParse; null when none are stored. */
    public CspChannelDetailSerializer get(String cspId, ArrayList<String> keysToParse, String channelName) {
        String json = prefs.getString(cspId, null);
        if (json == null) {
            return null;
        }
        CspChannelDetailSerializer detail = new CspChannelDetailSerializer();
        return detail.load(json, keysToParse) ? detail : null;
    }
}
