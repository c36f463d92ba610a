package com.zenrivio.utils;

/** Told that the data it observes has changed. */
public interface ChangeObserver {
    void onChanged();
}
