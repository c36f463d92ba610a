package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps registered for messaging, each as its registration: {"application_id", "channels":
 * [names], "events": [{"event_id", "intent_filter", "receiver_class"}]}, and the channels' tokens.
 */
public class CspRegistrationStore {
    private static final String TOKEN_PREFIX = "token.";
    private final SharedPreferences prefs;

    public CspRegistrationStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("csp_registrations", Context.MODE_PRIVATE);
    }

    public void register(String appId, JSONObject registration) {
        prefs.edit().putString(appId, registration.toString()).apply();
    }

    public void unregister(String appId) {
        prefs.edit().remove(appId).apply();
    }

    public ArrayList<String> getRegisteredAppIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            if (!key.startsWith(TOKEN_PREFIX)) {
                ids.add(key);
            }
        }
        return ids;
    }

    public List<String> getChannelNames(String appId) {
        List<String> names = new ArrayList<>();
        JSONArray channels = registration(appId).optJSONArray("channels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            names.add(channels.optString(i));
        }
        return names;
    }

    /** Removes the channel from every registration. */
    public void removeChannel(String channelName) {
        for (String appId : getRegisteredAppIds()) {
            JSONObject registration = registration(appId);
            JSONArray channels = registration.optJSONArray("channels");
            JSONArray kept = new JSONArray();
            for (int i = 0; channels != null && i < channels.length(); i++) {
                if (!channelName.equals(channels.optString(i))) {
                    kept.put(channels.optString(i));
                }
            }
            try {
                register(appId, registration.put("channels", kept));
            } catch (JSONException ignored) {
                // a non-null key cannot fail
            }
        }
        setToken(channelName, null);
    }

    /** The intent filter the app's receiver of that event listens on; "" once unregistered, null if unknown. */
    public String getIntent(String appId, String eventId) {
        JSONObject event = event(appId, eventId);
        return event == null ? (prefs.contains(appId) ? "" : null) : event.optString("intent_filter", "");
    }

    public String getReceiverClassName(String appId, String eventId) {
        JSONObject event = event(appId, eventId);
        return event == null ? null : event.optString("receiver_class", null);
    }

    public String getToken(String channelName) {
        return prefs.getString(TOKEN_PREFIX + channelName, null);
    }

    public void setToken(String channelName, String token) {
        prefs.edit().putString(TOKEN_PREFIX + channelName, token).apply();
    }

    private JSONObject event(String appId, String eventId) {
        JSONArray events = registration(appId).optJSONArray("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event != null && event.optString("event_id").equalsIgnoreCase(eventId)) {
                return event;
            }
        }
        return null;
    }

    private JSONObject registration(String appId) {
        try {
            return new JSONObject(prefs.getString(appId, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
