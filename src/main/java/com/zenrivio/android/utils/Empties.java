package com.zenrivio.android.utils;

/** Shared empty values. */
public final class Empties {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private Empties() {
    }
}
