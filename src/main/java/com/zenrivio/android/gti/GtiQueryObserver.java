package com.zenrivio.android.gti;

/** Told when a query task starts, for each result (the rating may be null) and when it ends. */
public interface GtiQueryObserver {
    void onStarted();

    void onQueryResult(GtiQueryObj obj, GtiRating rating);

    void onQueryFinish();
}
