package com.android.fw.config.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Iterators over config files. A DEFAULT file is a JSON array of items
 * {"key": ..., "type": ..., "value": ..., "overwrite": true|false}; "overwrite" is optional.
 */
public final class ConfigFileParserFactory {

    public enum SOURCETYPE {
        DEFAULT, ENCRYPTED
    }

    private ConfigFileParserFactory() {
    }

    /**
     * Reads the whole source. With closeSource the stream is closed once read. ENCRYPTED sources
     * need a key this build does not have, so they are refused.
     */
    public static ConfigIterator getIterator(SOURCETYPE type, InputStream source, boolean closeSource) {
        if (type != SOURCETYPE.DEFAULT) {
            throw new IllegalArgumentException("Unsupported config source: " + type);
        }
        final JSONArray items;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = source.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            items = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Unreadable config", e);
        } finally {
            if (closeSource) {
                try {
                    source.close();
                } catch (IOException ignored) {
                    // nothing left to read
                }
            }
        }
        return new ConfigIterator() {
            private int next = 0;

            @Override
            public ConfigItem getNextItem() {
                if (next >= items.length()) {
                    return null;
                }
                JSONObject item = items.optJSONObject(next++);
                if (item == null) {
                    return getNextItem();
                }
                return new ConfigItem(item.optString("key"), item.optString("type"),
                        item.optString("value"), item.optBoolean("overwrite", false));
            }

            @Override
            public void close() {
                next = items.length();
            }
        };
    }
}
