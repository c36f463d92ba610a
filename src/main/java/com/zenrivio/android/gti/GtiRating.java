package com.zenrivio.android.gti;

/** The GTI rating of one queried object. */
public interface GtiRating {
    enum Risk {
        Unspecified, Low, Medium, High
    }

    GtiContentType getType();

    Risk getRisk();
}
