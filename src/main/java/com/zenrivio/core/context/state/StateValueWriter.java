package com.zenrivio.core.context.state;

import android.content.Context;

import com.zenrivio.core.context.statemanager.StateManager;
import com.zenrivio.core.log.LogWrapper;

/**
 * Sets a state value in the State Manager; posted to a worker so callers do not wait for it.
 */
public class StateValueWriter implements Runnable {

    public static final String TAG = StateValueWriter.class.getSimpleName();

    public final StateValue mValue;

    public StateValueWriter(Context context, StateValue value) {
        mValue = value;
    }

    @Override
    public void run() {
        StateManager stateManager = StateManager.getInstance();
        if (stateManager == null) {
            LogWrapper.w(TAG, "State " + mValue.getEntry().getType() + " dropped: no state manager.");
            return;
        }
        stateManager.setItem(mValue, null);
    }
}
