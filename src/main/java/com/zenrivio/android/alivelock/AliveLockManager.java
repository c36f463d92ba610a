package com.zenrivio.android.alivelock;

/** Hands out alive locks (service "mfe.alivelock"). */
public interface AliveLockManager {
    AliveLock acquireAliveLock(String tag);

    boolean isHeldAliveLock();
}
