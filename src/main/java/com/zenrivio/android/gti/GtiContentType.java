package com.zenrivio.android.gti;

/** Kinds of content GTI rates. */
public enum GtiContentType {
    URL
}
