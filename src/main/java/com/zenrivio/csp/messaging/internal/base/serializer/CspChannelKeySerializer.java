package com.zenrivio.csp.messaging.internal.base.serializer;

import com.zenrivio.csp.internal.base.serializer.CspJsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** One channel's keys: {"ChannelName": "FCM", "KeyInfo": {"AppID": ..., "ApiKey": ..., "SenderId": ...}}. */
public class CspChannelKeySerializer {
    private String channelName;
    private final ChannelKeyInfo channelKeyInfo = new ChannelKeyInfo();

    /** Reads the channel's name and, of its keys, those named in keysToParse. */
    public boolean load(String json, ArrayList<String> keysToParse) {
        try {
            CspJsonSerializer serializer = new CspJsonSerializer();
            serializer.loadJSON(json, false);
            channelName = serializer.extractStringFromJSON("ChannelName", true, false, false);
            CspJsonSerializer keys = new CspJsonSerializer();
            keys.loadJSON(serializer.extractStringFromJSON("KeyInfo", true, false, false), false);
            HashMap<String, String> all = keys.extractHashmapFromJSON();
            channelKeyInfo.parsedValues.clear();
            for (String key : keysToParse) {
                if (all.containsKey(key)) {
                    channelKeyInfo.parsedValues.put(key, all.get(key));
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelKeyInfo getChannelKeyInfo() {
        return channelKeyInfo;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("ChannelName", channelName)
                .put("KeyInfo", new JSONObject(channelKeyInfo.parsedValues));
    }

    public static class ChannelKeyInfo {
        private final HashMap<String, String> parsedValues = new HashMap<>();

        public HashMap<String, String> getParsedValues() {
            return parsedValues;
        }
    }
}
