package com.android.mcafee.chain;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The chain context as the tasks use it: runs their steps one at a time on its executor and tells
 * the listeners how the chain goes.
 */
public class ChainContextInternal implements ChainContext {
    private final String chainName;
    private final Context context;
    private final Object customContext;
    private final ChainOutput chainOutput = new ChainOutput();
    private OnChainListener chainListener;
    private OnChainStateListener chainStateListener;
    private boolean finished;
    private final Executor executor;
    private ExecutorService ownedExecutor;

    public ChainContextInternal(Context context, String chainName, Object customContext) {
        this(context, chainName, customContext, Executors.newSingleThreadExecutor());
        ownedExecutor = (ExecutorService) executor;
    }

    protected ChainContextInternal(Context context, String chainName, Object customContext, Executor executor) {
        this.context = context;
        this.chainName = chainName;
        this.customContext = customContext;
        this.executor = executor;
    }

    @Override public String getChainName() { return chainName; }
    @Override public Context getContext() { return context; }
    @Override public ChainOutput getChainOutput() { return chainOutput; }
    @Override public OnChainListener getChainListener() { return chainListener; }
    @Override public void setChainListener(OnChainListener listener) { chainListener = listener; }
    @Override public void setChainStateListener(OnChainStateListener listener) { chainStateListener = listener; }

    /** What a builder attached for the tasks (e.g. the app state), or null. */
    public Object getCustomContext() { return customContext; }

    /** Runs a step of the chain after those posted before it; once the chain ended, a step is dropped. */
    public void post(Runnable step) {
        try {
            executor.execute(step);
        } catch (RejectedExecutionException ended) {
            Log.d("ChainContext", chainName + ": step after the end dropped");
        }
    }

    void notifyStarted(ChainableTask task) {
        if (chainStateListener != null) chainStateListener.onChainStarted(task);
    }

    void notifyTaskCompleted(ChainableTask task) {
        if (chainStateListener != null) chainStateListener.onChainCompleted(task, chainOutput);
    }

    void notifyNext(ChainableTask from, ChainableTask to) {
        if (chainStateListener != null) chainStateListener.onChainNext(from, to);
    }

    /** The chain failed at [task]; only the first end of a chain is reported. */
    synchronized void notifyFailed(ChainableTask task, ChainError error) {
        if (chainStateListener != null) chainStateListener.onChainFailed(task, error, chainOutput);
        if (finished) return;
        finished = true;
        Log.d("ChainContext", chainName + ": " + task.getName() + " failed " + error);
        if (chainListener != null) chainListener.onFailed(task, error, chainOutput);
        onChainEnded();
        if (ownedExecutor != null) ownedExecutor.shutdown();
    }

    synchronized void notifyCompleted() {
        if (finished) return;
        finished = true;
        if (chainListener != null) chainListener.onCompleted(chainOutput);
        onChainEnded();
        if (ownedExecutor != null) ownedExecutor.shutdown();
    }

    public synchronized boolean isFinished() { return finished; }

    /** Called once when the chain completed or failed. */
    protected void onChainEnded() {
        Log.d("ChainContext", chainName + " ended");
    }
}
