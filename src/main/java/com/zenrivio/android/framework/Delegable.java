package com.zenrivio.android.framework;

/** A service registered with the Framework under its name. */
public interface Delegable {
    String getName();

    void initialize();

    void reset();

    void onLowMemory();
}
