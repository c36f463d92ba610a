package com.zenrivio.dsf.scan.core;

import java.util.concurrent.ConcurrentHashMap;

/** One object a scan looks at (an app, a file, a message). Scanners and enumerators attach tokens to it. */
public abstract class ScanObj {
    public enum DataType { URI, FILE }

    private final ConcurrentHashMap<String, Object> tokens = new ConcurrentHashMap<>();

    /** Package name for apps, path for files, message id for messages. */
    public abstract String getID();

    /** One of the ContentType type strings. */
    public abstract String getContentType();

    public abstract DataType getObjType();

    /** Path of the bytes to scan (the APK for an app), or null when the object has none. */
    public abstract String getFilePath();

    public String getScanObjectUri() {
        return Threat.buildObjUri(getContentType(), getID());
    }

    public void attachToken(String key, Object value) {
        if (value == null) {
            tokens.remove(key);
        } else {
            tokens.put(key, value);
        }
    }

    public Object getToken(String key) {
        return tokens.get(key);
    }

    @Override
    public String toString() {
        return getScanObjectUri();
    }
}
