package com.zenrivio.android.framework;

import android.content.Context;
import android.util.Log;

/** Base of the Framework's services: holds the application context and the initialized state. */
public abstract class GenericDelegable implements Delegable {
    private final Context context;
    private volatile boolean initialized;

    public GenericDelegable(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void initialize() {
        initialized = true;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onLowMemory() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Returns whether the initialized state is the expected one; a mismatch is logged. */
    protected boolean initializationCheck(boolean expected) {
        if (initialized != expected) {
            Log.w(getName(), expected ? "Called before initialization." : "Called after initialization.");
            return false;
        }
        return true;
    }
}
