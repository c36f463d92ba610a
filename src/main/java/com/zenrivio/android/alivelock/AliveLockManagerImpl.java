/*
 * Service-side registry of alive locks. Each acquireAliveLock adds an empty entry to a private
 * RuntimeRepository, starts AliveService and returns a handle keyed by the new stub. Through the
 * handle, a wake lock can be attached to, replaced in or cleared from that entry. Releasing the
 * handle removes the entry and stops the service once no entries remain, so isHeldAliveLock is
 * just whether the repository is non-empty.
 */
package com.zenrivio.android.alivelock;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.RequiresPermission;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.debug.TraceableWakeLock;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.utils.RuntimeRepository;

public class AliveLockManagerImpl extends GenericDelegable implements AliveLockManager {

    public final static String SERVICE_NAME = "mfe.alivelock";

    private final RuntimeRepository locks;

    public AliveLockManagerImpl(Context context) {
        super(context);

        locks = RuntimeRepository.newPrivateRepository("AliveLockManagerImpl");
    }

    @Override
    public String getName() {
        return SERVICE_NAME;
    }

    /**
     * Puts the given wake lock, or null, under the stub, then releases at most one wake lock: the
     * one returned in pair.second when pair.first is true, otherwise the one passed in. Clearing
     * with null therefore releases whatever pair.second holds, or nothing.
     */
    private void setLock(AliveLockImpl lock, TraceableWakeLock oldLock) {
        Pair pair = locks.set(lock.stub, oldLock);
        if ( (Boolean) pair.first ) {
            oldLock = (TraceableWakeLock) pair.second;
        }
        if ( oldLock != null) {
            oldLock.release();
        }
    }

    @RequiresPermission(android.Manifest.permission.WAKE_LOCK)
    void acquireLock(AliveLockImpl lock, int levelAndFlags) {
        TraceableWakeLock oldLock = new TraceableWakeLock(getContext(), levelAndFlags, "framework", lock.tag);
        // Not reference counted, so the single release later in setLock or releaseLock frees it
        // fully.
        oldLock.setReferenceCounted(false);
        oldLock.acquire();

        setLock(lock, oldLock);
    }

    @RequiresPermission(android.Manifest.permission.WAKE_LOCK)
    void acquireLockTimed(AliveLockImpl lock, int levelAndFlags, long timeout) {
        TraceableWakeLock oldLock = new TraceableWakeLock(getContext(), levelAndFlags, "base", lock.tag);
        oldLock.setReferenceCounted(false);
        oldLock.acquire(timeout);

        setLock(lock, oldLock);
    }

    void clearLock(AliveLockImpl lock) {
        setLock(lock, null);
    }

    /**
     * The entry is removed before the size check so the service stops when this was the last lock;
     * the stop is requested while this lock's wake lock is still held.
     */
    void releaseLock(AliveLockImpl lock) {
        TraceableWakeLock wake_lock = (TraceableWakeLock) locks.remove(lock.stub);
        if (!isHeldAliveLock()) {
            AliveService.stop(getContext());
        }
        if ( wake_lock != null ) {
            wake_lock.release();
        }

        McLog.INSTANCE.d("AliveLockManagerImpl", "Release alive lock: " + lock);
    }

    @Override
    public boolean isHeldAliveLock() {
        return (locks.size() > 0);
    }

    @Override
    public AliveLock acquireAliveLock(String tag) {
        RuntimeRepository.Stub stub = locks.add(null);

        AliveService.start(getContext());

        AliveLockImpl lock = new AliveLockImpl(stub, tag);
        McLog.INSTANCE.d("AliveLockManagerImpl", "Acquired alive lock: " + lock);

        return lock;
    }

}
