package com.android.mcafee.eventsbus;

import com.android.mcafee.executor.EventExecutor;
import com.android.mcafee.executor.ExecutorType;

import java.util.ArrayList;
import java.util.List;

/**
 * What is published on the event bus. {@link #publish(Command)} hands it to the event executor, which
 * creates and runs the actions bound to its class; commands published before {@link #init} wait.
 */
public class Command {
    private static final Object LOCK = new Object();
    private static EventExecutor sExecutor;
    private static final List<Command> sPending = new ArrayList<>();

    /** Starts the bus with the application its actions receive, then runs what waited. */
    public static void init(AndroidContext context) {
        List<Command> pending;
        synchronized (LOCK) {
            sExecutor = new EventExecutor(ExecutorType.PARALLEL, context);
            pending = new ArrayList<>(sPending);
            sPending.clear();
        }
        if (!pending.isEmpty()) sExecutor.executeEvent(pending);
    }

    public static boolean isInitialized() {
        synchronized (LOCK) {
            return sExecutor != null;
        }
    }

    /** An event with a delay ({@link Event#setDelayedInMillis}) is handed on after it, as {@link Event#publish()} does. */
    public static void publish(Command command) {
        if (command instanceof Event && ((Event) command).getDelayedInMillis() > 0) {
            ((Event) command).publish();
        } else {
            publishNow(command);
        }
    }

    static void publishNow(Command command) {
        EventExecutor executor;
        synchronized (LOCK) {
            if (sExecutor == null) {
                sPending.add(command);
                return;
            }
            executor = sExecutor;
        }
        executor.executeEvent(command);
    }
}
