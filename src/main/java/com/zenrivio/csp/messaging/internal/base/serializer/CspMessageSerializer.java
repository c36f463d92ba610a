package com.zenrivio.csp.messaging.internal.base.serializer;

import org.json.JSONException;
import org.json.JSONObject;

/** A message of the CSP protocol, its members as given; "client_id" names the device it is from. */
public class CspMessageSerializer {
    private JSONObject message;

    public boolean load(String json) {
        try {
            message = new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getDeviceId() {
        return message == null ? null : message.optString("client_id", null);
    }

    public void setGroupId(String groupId) {
        try {
            if (message != null) {
                message.put("group_id", groupId);
            }
        } catch (JSONException ignored) {
            // a non-null key cannot fail
        }
    }

    public JSONObject toJSONObject() {
        return message;
    }
}
