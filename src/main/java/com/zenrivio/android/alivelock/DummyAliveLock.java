/*
 * Alive lock handed out when no manager is registered. Every lock call does nothing, so callers
 * can use it exactly like a real lock.
 */
package com.zenrivio.android.alivelock;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

final class DummyAliveLock implements AliveLock {

    public DummyAliveLock() {}

    @Override
    public void acquireWakeLock(Context context, int levelAndFlags) {
    }

    @Override
    public void acquireWakeLock(Context context, int levelAndFlags, long timeout) {
    }

    @Override
    public void releaseWakeLock(Context context) {
    }

    @Override
    public void release(Context context) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the creator reads nothing, so parceling always yields a fresh empty
     * dummy.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
    }

    public static final Parcelable.Creator<DummyAliveLock> CREATOR = new Parcelable.Creator<DummyAliveLock>() {
        @Override
        public DummyAliveLock createFromParcel(Parcel parcel) {
            return new DummyAliveLock();
        }

        @Override
        public DummyAliveLock[] newArray(int size) {
            return new DummyAliveLock[size];
        }
    };
}
