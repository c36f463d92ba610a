package com.zenrivio.android.alivelock;

import android.content.Context;
import android.os.Parcelable;

/** Keeps the app alive (AliveService) while held; may also hold a wake lock. */
public interface AliveLock extends Parcelable {
    void acquireWakeLock(Context context, int levelAndFlags);

    void acquireWakeLock(Context context, int levelAndFlags, long timeout);

    void releaseWakeLock(Context context);

    /** Releases the alive lock and any wake lock it holds. */
    void release(Context context);
}
