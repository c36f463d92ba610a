package com.zenrivio.sdk.vsm.scan;

/** An object a VSM scan looked at. */
public interface VSMScanObj {
    String getID();

    VSMContentType getContentType();

    Object getToken(String key);
}
