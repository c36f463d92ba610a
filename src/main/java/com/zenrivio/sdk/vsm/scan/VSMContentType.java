package com.zenrivio.sdk.vsm.scan;

/** Content kinds seen by VSM callers; the strings match the engine's content type strings. */
public enum VSMContentType {
    APP("app"), FILE("file"), SMS("sms"), MMS("mms"), WIFI("wifi");

    private final String typeString;

    VSMContentType(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }

    /** Null for unknown strings. */
    public static VSMContentType getContentType(String typeString) {
        for (VSMContentType t : values()) {
            if (t.typeString.equalsIgnoreCase(typeString)) return t;
        }
        return null;
    }
}
