package com.zenrivio.android.attributes;

/** A read-only node of typed attributes; child nodes are reached by path. */
public interface Attributes {
    Attributes child(String path);

    String[] keys();

    boolean getBoolean(String key, boolean def);

    byte[] getByteArray(String key, byte[] def);

    double getDouble(String key, double def);

    float getFloat(String key, float def);

    int getInt(String key, int def);

    long getLong(String key, long def);

    String getString(String key, String def);
}
