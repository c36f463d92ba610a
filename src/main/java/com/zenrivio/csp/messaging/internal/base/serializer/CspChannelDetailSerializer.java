/*
 * Converts a channel-detail response between JSON text and a `ttl` string plus a list of
 * channel-key objects. `load` reads `ttl` and the `ChannelKeys` array and hands each array
 * element, re-serialized to text, to its own `CspChannelKeySerializer` along with the caller's
 * channel-name list. `toJSON` writes the same two properties back out. The two time helpers read
 * `ttl` as a number.
 */
package com.zenrivio.csp.messaging.internal.base.serializer;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.serializer.CspJsonSerializer;
import com.zenrivio.csp.internal.base.utils.DeviceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CspChannelDetailSerializer {

    private final String logTag = "CspChannelDetailSerializer";
    private ArrayList<CspChannelKeySerializer> keys = new ArrayList<CspChannelKeySerializer>();

    private String ttl;

    public CspChannelDetailSerializer() {
    }

    /**
     * Treats `ttl` as an offset from now. For example, a `ttl` of "3600" at current time 1000
     * gives 4600. A null or non-numeric `ttl` throws `NumberFormatException` to the caller.
     */
    public long calculateExpiration() {
        return Long.valueOf(getTtl()) + DeviceUtils.getCurrentTime();
    }

    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public ArrayList<CspChannelKeySerializer> getKeys() {
        return keys;
    }

    public CspChannelKeySerializer getNewCspChannelKeySerializer() {
        return new CspChannelKeySerializer();
    }

    public CspJsonSerializer getNewCspJsonSerializer() {
        return new CspJsonSerializer();
    }

    public String getTtl() {
        return ttl;
    }

    /**
     * Compares the current time against the `ttl` number itself: `ttl` "100" at time 150 is
     * expired, at time 90 it is not. Parse failures, including a null `ttl`, are swallowed and
     * reported as not expired.
     */
    public boolean isExpired() {
        boolean bIsExpired = false;
        try {
            long currenttime = DeviceUtils.getCurrentTime();
            if (currenttime > Long.valueOf(getTtl())) {
                bIsExpired = true;
            }
        } catch (Exception ex) {
        }
        return bIsExpired;
    }

    public boolean load(String csResponse, ArrayList<String> naChannelNames) {
        CspJsonSerializer jSerializer = getNewCspJsonSerializer();

        try {
            jSerializer.loadJSON(csResponse, false);
            // `ttl` is assigned before the keys are parsed, so it keeps its new value even when a
            // later step makes `load` return false.
            ttl = jSerializer.extractStringFromJSON("ttl", true, false, false);
            String channelsString =
                jSerializer.extractStringFromJSON("ChannelKeys", true, false, false);
            // `ChannelKeys` is extracted as a string and then parsed as an array. A value that is
            // not array text throws here, which the catch below turns into false.
            JSONArray jArray = new JSONArray(channelsString);

            for (int nLoop = 0; nLoop < jArray.length(); nLoop++) {
                JSONObject jObj = null;
                jObj = jArray.getJSONObject(nLoop);

                CspChannelKeySerializer key = getNewCspChannelKeySerializer();
                // Stops at the first key that fails to load. Keys added earlier stay in the list,
                // and `load` never clears `keys`, so repeated calls append to it.
                boolean bDeSerialized = key.load(jObj.toString(), naChannelNames);
                if (!bDeSerialized) {
                    return false;
                } else {
                    keys.add(key);
                }
            }

        } catch (Exception e) {

            Tracer.e(logTag, "Exception in load :" + e.getMessage());
            return false;
        }
        return true;
    }

    public void setKeys(ArrayList<CspChannelKeySerializer> keys) {
        this.keys = keys;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String toJSON() {
        try {

            JSONObject channelDetailObj = getJsonObject();

            JSONArray keysArr = new JSONArray();
            ArrayList<CspChannelKeySerializer> arrKeys = getKeys();
            // Keys are written in list order. An empty list gives an empty `ChannelKeys` array
            // rather than omitting the property.
            for (CspChannelKeySerializer key : arrKeys) {
                JSONObject keyObj = key.toJSONObject();
                keysArr.put(keyObj);
            }

            channelDetailObj.put("ChannelKeys", keysArr);
            channelDetailObj.put("ttl", getTtl());
            return channelDetailObj.toString();
        } catch (JSONException e) {
            // Null tells the caller that building the JSON failed.
            return null;
        }
    }
}
