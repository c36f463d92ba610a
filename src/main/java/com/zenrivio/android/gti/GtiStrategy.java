package com.zenrivio.android.gti;

/**
 * Chooses per object how it is looked up: 0 not at all, 1 cache first, 2 always from the server,
 * 3 from the server without caching the result.
 */
public interface GtiStrategy {
    int getTechnology(GtiQueryObj obj);
}
