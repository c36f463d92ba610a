package com.android.mcafee.fw.eventbus;

/** Work the event bus runs for an event bound to it in a mapping file. */
public interface Action extends Runnable {
    /** True when the bus must run this action off the main thread. */
    boolean isAsync();
}
