package com.zenrivio.android.gti;

import java.util.Collection;

/** Stored ratings, keyed by the rated content. */
public interface GtiCache {
    /** The stored rating of the content, or null when there is none or it expired. */
    GtiRating lookup(String content, GtiContentType type);

    void add(GtiRating rating);

    void addAll(Collection<GtiRating> ratings);
}
