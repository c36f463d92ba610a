package com.zenrivio.android.gti.impl;

import com.zenrivio.android.gti.QueryState;

/** QueryState written by the task's threads and read by any. */
class QueryStateImpl implements QueryState {
    private volatile int status;
    private volatile long startTime;
    private volatile float progress;
    private volatile long itemsScanned;

    @Override
    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public long getItemsScanned() {
        return itemsScanned;
    }

    void setItemsScanned(long itemsScanned) {
        this.itemsScanned = itemsScanned;
    }
}
