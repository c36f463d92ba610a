/*
 * Reads attributes from a node of the user preferences tree, which the loaders fill through XML
 * import. The public constructor resolves a path from the user root, while child wraps an existing
 * subnode. The getters delegate straight to Preferences, which returns the caller's default when a
 * key is absent or its value cannot be parsed as the requested type.
 */
package com.zenrivio.android.attributes;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.utils.Empties;

import java.util.prefs.Preferences;

final class PreferencesAttributes implements Attributes {
    private final Preferences preferences;

    public PreferencesAttributes(String path) {
        // node creates the node if it does not exist, so an unknown name gives an empty node whose
        // getters all return their defaults.
        preferences = Preferences.userRoot().node(path);
    }

    private PreferencesAttributes(Preferences prefs) {
        preferences = prefs;
    }

    @Override
    public Attributes child(String path) {
        Attributes retVal = null;

        try {
            // nodeExists is checked first because node would create a missing child, so a missing
            // path gives null instead; a backing-store error or a removed node is logged and also
            // gives null.
            if (preferences.nodeExists(path)) {
                retVal = new PreferencesAttributes(preferences.node(path));
            }
        }
        catch (Exception ex) {
            McLog.INSTANCE.w("AttributesImpl", ex, path);
        }

        return retVal;
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    @Override
    public byte[] getByteArray(String key, byte[] def) {
        return preferences.getByteArray(key, def);
    }

    @Override
    public double getDouble(String key, double def) {
        return preferences.getDouble(key, def);
    }

    @Override
    public float getFloat(String key, float def) {
        return preferences.getFloat(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    @Override
    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    @Override
    public String getString(String key, String def) {
        return preferences.get(key, def);
    }

    @Override
    public String[] keys() {
        try {
            // keys lists only the keys stored directly on this node, not those of its children,
            // and any failure gives the shared empty array.
            return preferences.keys();
        }
        catch (Exception ex) {
            McLog.INSTANCE.w("AttributesImpl", ex, preferences.absolutePath());
        }
        return Empties.EMPTY_STRING_ARRAY;
    }
}
