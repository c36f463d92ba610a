package com.android.mcafee.chain;

import android.os.Message;

/** A task that learns the result of its work from messages sent to its chain by name. */
public abstract class ChainableTaskWithLooper extends ChainableTask {
    public abstract void handleReceivedMessage(Message aMessage);

    public String getLogTag() { return getName(); }

    public String getTag() { return getLogTag(); }

    @Override
    protected void onStarted() {
        if (mChainContext instanceof ChainContextWithLooper) ((ChainContextWithLooper) mChainContext).addRunning(this);
    }

    @Override
    protected void onFinished() {
        if (mChainContext instanceof ChainContextWithLooper) ((ChainContextWithLooper) mChainContext).removeRunning(this);
    }
}
