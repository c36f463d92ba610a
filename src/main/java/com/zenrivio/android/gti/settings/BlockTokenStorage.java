package com.zenrivio.android.gti.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Block page tokens with the time each was issued, kept across restarts. */
public class BlockTokenStorage {
    private static final String NAME = "gti.block.tokens";
    private final SharedPreferences prefs;

    public BlockTokenStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public Map<String, Long> getAllToken() {
        Map<String, Long> tokens = new HashMap<String, Long>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                tokens.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return tokens;
    }

    public void putToken(String token, long time) {
        prefs.edit().putLong(token, time).apply();
    }

    public void removeToken(String token) {
        prefs.edit().remove(token).apply();
    }

    public boolean isTokenCached(String token) {
        return prefs.contains(token);
    }

    /** The time the token was stored, or 0 when it is unknown. */
    public long getTokenTime(String token) {
        return prefs.getLong(token, 0L);
    }
}
