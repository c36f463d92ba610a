package com.zenrivio.debug;

import android.content.Context;

/** The app's debug switches, kept in the preferences "debug_settings". */
final class DebugSettings {
    private DebugSettings() {
    }

    static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("debug_settings", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
