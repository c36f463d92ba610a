package com.zenrivio.contextstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrivio.contextstore.data.ContextData;

import java.util.HashMap;
import java.util.Map;

/** The device's context values, by namespace (each kept in its own preferences). */
public final class ContextStore {
    private static volatile ContextStore instance;
    private final Context context;

    private ContextStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ContextStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ContextStore.class) {
                if (instance == null) {
                    instance = new ContextStore(context);
                }
            }
        }
        return instance;
    }

    public Namespace getNamespace(String name) {
        return new Namespace(context.getSharedPreferences("contextstore." + name, Context.MODE_PRIVATE));
    }

    public ContextData get(String key, String namespace) {
        String value = getNamespace(namespace).prefs.getString(key, null);
        return value == null ? null : new ContextData(value);
    }

    public Map<String, ContextData> getAll(String namespace) {
        Map<String, ContextData> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : getNamespace(namespace).prefs.getAll().entrySet()) {
            all.put(entry.getKey(), new ContextData(String.valueOf(entry.getValue())));
        }
        return all;
    }

    /** Changes to one namespace, written on commit. */
    public static final class Namespace {
        private final SharedPreferences prefs;
        private final SharedPreferences.Editor editor;

        Namespace(SharedPreferences prefs) {
            this.prefs = prefs;
            this.editor = prefs.edit();
        }

        /** Stores the value only where the key has none yet. */
        public void put(String key, String value) {
            put(key, value, false);
        }

        public void put(String key, String value, boolean overwrite) {
            if (overwrite || !prefs.contains(key)) {
                editor.putString(key, value);
            }
        }

        public void commit() {
            editor.commit();
        }
    }
}
