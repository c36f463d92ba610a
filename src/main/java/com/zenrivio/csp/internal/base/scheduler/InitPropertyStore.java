package com.zenrivio.csp.internal.base.scheduler;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** The CSP modules to start with the core: module name to its receiver's class name. */
public class InitPropertyStore {
    private final SharedPreferences prefs;

    public InitPropertyStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("csp_init_properties", Context.MODE_PRIVATE);
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public Map<String, String> getAll() {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            out.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return out;
    }
}
