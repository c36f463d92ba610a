package com.zenrivio.android.debug;

import android.content.Context;
import android.os.PowerManager;

/** A PowerManager wake lock whose acquire and release are recorded by EventTracer. */
public final class TraceableWakeLock {
    private final PowerManager.WakeLock wakeLock;
    private final String component;
    private final String tag;

    public TraceableWakeLock(Context context, int levelAndFlags, String component, String tag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(levelAndFlags, component + ":" + tag);
        this.component = component;
        this.tag = tag;
    }

    public void setReferenceCounted(boolean value) {
        wakeLock.setReferenceCounted(value);
    }

    public void acquire() {
        wakeLock.acquire();
        EventTracer.record(component, "wakelock.acquire", tag);
    }

    public void acquire(long timeout) {
        wakeLock.acquire(timeout);
        EventTracer.record(component, "wakelock.acquire", tag + " " + timeout + "ms");
    }

    public void release() {
        wakeLock.release();
        EventTracer.record(component, "wakelock.release", tag);
    }
}
