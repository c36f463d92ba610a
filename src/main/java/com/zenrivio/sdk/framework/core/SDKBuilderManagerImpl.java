/*
 * Collects SDKBuilder objects handed to it by an inflater and runs their init() during
 * initialization. addItem queues builders in the order they arrive and logs a warning for any
 * other item type. initialize() calls init() on each queued builder in that order, empties the
 * queue, and then runs the base class initialize.
 */
package com.zenrivio.sdk.framework.core;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;

import java.util.LinkedList;

public class SDKBuilderManagerImpl extends GenericDelegable implements SDKBuilderManager, Inflater.Parent<Object> {

    public static final String TAG = "SDKBuilderManagerImpl";

    public SDKBuilderManagerImpl(Context context) {
        super(context);
    }

    /**
     * Builders waiting for initialize(). The list is emptied once their init() calls have run.
     */
    private final LinkedList<SDKBuilder> pendingBuilders = new LinkedList<>();

    @Override
    public void addItem(Object item) {
        initializationCheck(false);
        if (item instanceof SDKBuilder) {
            pendingBuilders.add((SDKBuilder) item);
        } else {
            McLog.INSTANCE.w(TAG, "addItem() doesn't support " + item.getClass());
        }
    }

    @Override
    public void onFinishInflate() {
        // Nothing to do.
    }

    @Override
    public String getName() {
        return "mfe.sdkbuilder";
    }

    @Override
    public void initialize() {
        for (SDKBuilder builder : pendingBuilders) {
            builder.init();
        }
        // Because the queue is cleared after the loop, a later initialize() call does not run
        // init() again on the same builders.
        pendingBuilders.clear();
        super.initialize();
    }
}
