package com.zenrivio.sdk.vsm;

/** Follows a virus-definition update. */
public interface UpdateObserver {
    void onStarted();

    /** updated: a newer DAT was installed. */
    void onCompleted(boolean updated, boolean failed);
}
