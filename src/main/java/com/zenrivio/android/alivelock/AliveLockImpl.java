/*
 * Client-side handle for one alive lock. It carries the repository stub that keys the lock inside
 * AliveLockManagerImpl, plus a tag. Each acquire or release call is forwarded to the manager found
 * through the Framework service registry. When that service is missing or is of another type, each
 * acquire or release call does nothing. The handle is Parcelable, so it can be written to a Parcel
 * and rebuilt with the same stub and tag.
 */
package com.zenrivio.android.alivelock;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenrivio.android.framework.Delegable;
import com.zenrivio.android.framework.Framework;
import com.zenrivio.android.utils.RuntimeRepository;

final class AliveLockImpl implements AliveLock {

    /**
     * Key of this lock's entry in the manager's repository; the manager stores, replaces and
     * removes the wake lock under this stub.
     */
    final RuntimeRepository.Stub stub;
    final String tag;

    public AliveLockImpl(RuntimeRepository.Stub stub, String tag) {
        this.stub = stub;
        this.tag = tag;
    }

    /**
     * Returns null when nothing is registered under SERVICE_NAME or the service is not an
     * AliveLockManagerImpl, so each caller checks before use.
     */
    private static AliveLockManagerImpl getAliveLockManager(Context context) {
        Delegable delegable = Framework.getInstance(context).getService(AliveLockManagerImpl.SERVICE_NAME);
        if (delegable != null && delegable instanceof AliveLockManagerImpl) {
            return (AliveLockManagerImpl)delegable;
        }
        return null;
    }

    @Override
    public void acquireWakeLock(Context context, int levelAndFlags) {
        AliveLockManagerImpl aliveLockManager = getAliveLockManager(context);
        if ( aliveLockManager != null) {
            aliveLockManager.acquireLock(this, levelAndFlags);
        }
    }

    @Override
    public void acquireWakeLock(Context context, int levelAndFlags, long timeout) {
        AliveLockManagerImpl aliveLockManager = getAliveLockManager(context);
        if ( aliveLockManager != null) {
            aliveLockManager.acquireLockTimed(this, levelAndFlags, timeout);
        }
    }

    /**
     * Drops only the wake lock and keeps the alive lock registered; release below removes the
     * whole entry.
     */
    @Override
    public void releaseWakeLock(Context context) {
        AliveLockManagerImpl aliveLockManager = getAliveLockManager(context);
        if ( aliveLockManager != null) {
            aliveLockManager.clearLock(this);
        }
    }

    @Override
    public void release(Context context) {
        AliveLockManagerImpl aliveLockManager = getAliveLockManager(context);
        if ( aliveLockManager != null) {
            aliveLockManager.releaseLock(this);
        }
    }

    /**
     * Reads the stub first and then the tag, the same order writeToParcel writes them; swapping
     * either side would mis-read the parcel.
     */
    private AliveLockImpl(Parcel parcel) {
        stub =  RuntimeRepository.Stub.CREATOR.createFromParcel(parcel);
        tag = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        stub.writeToParcel(parcel, flag);
        parcel.writeString(tag);
    }

    @Override
    public String toString() {
        return "AliveLockImpl { stub = " + stub + ", tag = " + tag + " }";
    }

    public static final Parcelable.Creator<AliveLockImpl> CREATOR = new Parcelable.Creator<AliveLockImpl>() {
        @Override
        public AliveLockImpl createFromParcel(Parcel parcel) {
            return new AliveLockImpl(parcel);
        }

        @Override
        public AliveLockImpl[] newArray(int size) {
            return new AliveLockImpl[size];
        }
    };
}
