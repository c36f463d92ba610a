/*
 * Holds a map from channel name to an info string and converts it to and from JSON. `load`
 * replaces the whole map with the flat key/value pairs extracted from the response. `toJSONObject`
 * copies each entry back as a string property of a new object.
 */
package com.zenrivio.csp.messaging.internal.base.serializer;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.serializer.CspJsonSerializer;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CspChannelSerializer {

    private final String logTag = "CspChannelSerializer";
    private HashMap<String, String> channelNameToInfo = new HashMap<String, String>();

    public CspChannelSerializer() {
    }

    public HashMap<String, String> getChannelNameToInfo() {
        return channelNameToInfo;
    }

    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public CspJsonSerializer getNewCspJsonSerializer() {
        return new CspJsonSerializer();
    }

    public boolean load(String csResponse) {

        CspJsonSerializer jSerializer = getNewCspJsonSerializer();

        try {
            jSerializer.loadJSON(csResponse, false);
            // Replaces the map rather than merging into it, so entries from an earlier `load` or
            // setter call are dropped. If parsing throws, the previous map is left untouched.
            channelNameToInfo = jSerializer.extractHashmapFromJSON();


        } catch (Exception e) {
            Tracer.e(logTag, "Exception in load :" + e.getMessage());
            return false;
        }
        return true;
    }

    public void setChannelNameToInfo(HashMap<String, String> channelNameToInfo) {
        this.channelNameToInfo = channelNameToInfo;
    }

    public JSONObject toJSONObject() {
        try {

            JSONObject channelInfoObj = getJsonObject();

            // An empty map skips the loop and returns an empty object, not null.
            if (getChannelNameToInfo().size() > 0) {

                Iterator<String> it = getChannelNameToInfo().keySet().iterator();
                while (it.hasNext()) {
                    String channelName = it.next();
                    String info = getChannelNameToInfo().get(channelName);
                    // `JSONObject.put` with a null value removes the name, so entries whose info
                    // is null are left out of the output.
                    channelInfoObj.put(channelName, info);

                }

            }

            return channelInfoObj;
        } catch (JSONException e) {
            // Null signals a JSON failure, distinct from the empty object returned for an empty
            // map.
            return null;
        }
    }
}
