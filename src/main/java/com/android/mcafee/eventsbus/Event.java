package com.android.mcafee.eventsbus;

import com.android.mcafee.fw.eventbus.debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** A command carrying named values for the actions bound to it. */
public class Event extends Command {
    private static final ScheduledExecutorService DELAYER = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Object> data = Collections.synchronizedMap(new HashMap<>());
    private long delayedInMillis;

    public Map<String, Object> getData() {
        return data;
    }

    public long getDelayedInMillis() {
        return delayedInMillis;
    }

    public void setDelayedInMillis(long delayedInMillis) {
        this.delayedInMillis = delayedInMillis;
    }

    /** Publishes this event now, or after {@link #getDelayedInMillis()} when that is positive. */
    public void publish() {
        if (delayedInMillis > 0) {
            DELAYER.schedule(() -> Command.publishNow(this), delayedInMillis, TimeUnit.MILLISECONDS);
        } else {
            Command.publishNow(this);
        }
    }

    public String toStringId() {
        return getClass().getName();
    }

    public void serialize(JSONObject json) {
        synchronized (data) {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                try {
                    json.put(e.getKey(), e.getValue());
                } catch (JSONException ex) {
                    Debug.e("Event", "Cannot serialize " + e.getKey() + ": " + ex);
                }
            }
        }
    }

    public void deserialize(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"event".equals(key)) data.put(key, json.opt(key));
        }
    }
}
