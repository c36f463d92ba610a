package com.zenrivio.dsf.common;

/** Kinds of content a scan enumerates; the type string names them in threat URIs and requests. */
public enum ContentType {
    APP("app"), FILE("file"), SMS("sms"), MMS("mms");

    private final String typeString;

    ContentType(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }
}
