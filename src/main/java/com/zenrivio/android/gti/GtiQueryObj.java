package com.zenrivio.android.gti;

/** An object to look up in GTI. */
public interface GtiQueryObj {
    String getDisplayName();

    String getID();

    GtiContentType getType();
}
