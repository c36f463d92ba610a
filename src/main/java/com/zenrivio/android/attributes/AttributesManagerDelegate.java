/*
 * Gives callers an AttributesManager that works whether or not the framework has registered one
 * under the service name mfe.attributes. The constructor looks the service up once and keeps it.
 * getAttributes forwards to that service when it is present and otherwise returns an
 * EmptyAttributes, whose getters return the caller's default. Callers never need to null-check the
 * service, but they silently read defaults while it is absent.
 */
package com.zenrivio.android.attributes;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.Framework;
import com.zenrivio.android.utils.Empties;

public final class AttributesManagerDelegate implements AttributesManager {
    private final AttributesManager attributesManager;

    public AttributesManagerDelegate(Context ctx) {
        // The cast requires that whatever is registered under this name implements
        // AttributesManager; any other type throws a ClassCastException here.
        attributesManager = (AttributesManager) Framework.getInstance(ctx)
                .getService("mfe.attributes");

        if (attributesManager == null) {
            McLog.INSTANCE.w("AttributesManagerDelegate", "Implementation not found.");
        }
    }

    @Override
    public Attributes getAttributes(String name) {
        if (attributesManager != null) {
            return attributesManager.getAttributes(name);
        }
        McLog.INSTANCE.w("AttributesManagerDelegate", "Retuning dummy attributes(" + name + ")");
        // While the service is missing, each call logs a warning and returns a new empty instance.
        return new EmptyAttributes();
    }

    private static class EmptyAttributes implements Attributes {

        @Override
        public Attributes child(String name) {
            // child returns null rather than another empty instance, so callers that walk nested
            // nodes still need a null check.
            return null;
        }

        @Override
        public boolean getBoolean(String key, boolean def) {
            return def;
        }

        @Override
        public byte[] getByteArray(String key, byte[] def) {
            return def;
        }

        @Override
        public double getDouble(String key, double def) {
            return def;
        }

        @Override
        public float getFloat(String key, float def) {
            return def;
        }

        @Override
        public int getInt(String key, int def) {
            return def;
        }

        @Override
        public long getLong(String key, long def) {
            return def;
        }

        @Override
        public String getString(String key, String def) {
            return def;
        }

        @Override
        public String[] keys() {
            // keys returns the shared empty array, never null.
            return Empties.EMPTY_STRING_ARRAY;
        }
    }
}
