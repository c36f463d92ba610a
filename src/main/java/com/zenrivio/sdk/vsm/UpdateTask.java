package com.zenrivio.sdk.vsm;

/** A running virus-definition update. */
public interface UpdateTask {
    void cancel();

    boolean isFinished();
}
