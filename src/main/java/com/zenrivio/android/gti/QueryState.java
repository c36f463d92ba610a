package com.zenrivio.android.gti;

/** Progress of a query task. Status: 0 created, 1 running, 2 cancelled, 4 finished. */
public interface QueryState {
    int getStatus();

    long getStartTime();

    float getProgress();

    long getItemsScanned();
}
