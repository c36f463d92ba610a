package com.zenrivio.android.debug;

/** A Runnable that names the component and the task it belongs to, for tracing. */
public abstract class TraceableRunnable implements Runnable {
    private final String component;
    private final String name;

    public TraceableRunnable(String component, String name) {
        this.component = component;
        this.name = name;
    }

    public String getComponent() {
        return component;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return component + "/" + name;
    }
}
