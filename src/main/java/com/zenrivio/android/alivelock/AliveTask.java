/*
 * Runnable wrapper that holds an alive lock from construction until its wrapped task finishes, so
 * the service stays up while the task waits in a queue and while it runs. A positive timeout also
 * takes a partial wake lock with that timeout. Tasks are ordered by priority, highest first.
 */
package com.zenrivio.android.alivelock;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.zenrivio.android.annotation.FindBugsSuppressWarnings;
import com.zenrivio.android.debug.TraceableRunnable;

@FindBugsSuppressWarnings({
        "SE_COMPARATOR_SHOULD_BE_SERIALIZABLE",
        "EQ_COMPARETO_USE_OBJECT_EQUALS"
})
public final class AliveTask extends TraceableRunnable implements Comparable<AliveTask>{
    private final Context context;
    private final Runnable task;
    private final int priority;
    private final AliveLock aliveLock;

    public AliveTask(Context context, Runnable task, int priority, long timeoutValue) {
        super(
                (task instanceof TraceableRunnable? ((TraceableRunnable)task).getComponent(): "anonymous"),
                (task instanceof TraceableRunnable? ((TraceableRunnable)task).getName(): "anonymous")
        );

        this.context = context.getApplicationContext();
        this.task = task;
        this.priority = priority;

        AliveLockManagerDelegate aliveLockManager = new AliveLockManagerDelegate(context);
        String name = (task instanceof TraceableRunnable? ((TraceableRunnable)task).getName(): "anonymous");
        aliveLock = aliveLockManager.acquireAliveLock(name);
        // A timeout of zero or less takes no wake lock, but the alive lock is still held.
        if ( timeoutValue > 0 ) {
            aliveLock.acquireWakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, timeoutValue);
        }
    }

    public AliveTask(Context context, Runnable task, long timeoutValue) {
        this(context, task, 0, timeoutValue);
    }

    @Override
    public void run() {
        // The release sits in finally, so a task that throws still frees its lock.
        try {
            task.run();
        } finally {
            aliveLock.release(context);
        }
    }

    @Override
    public int compareTo(@NonNull AliveTask other) {
        // The reversed difference puts higher priority first: with this at 5 and other at 2, 2 - 5
        // = -3, so this sorts before other.
        return other.priority - priority;
    }
}
