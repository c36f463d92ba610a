package com.zenrivio.android.gti;

/** A running GTI query. */
public interface QueryTask {
    void cancel();

    QueryState getState();
}
