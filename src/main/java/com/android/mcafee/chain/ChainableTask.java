package com.android.mcafee.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * One task of a chain. {@link #execute} runs it, then the tasks after it in order; the tasks
 * attached in parallel run beside it and the chain moves on when all of them are done. A task
 * ends by returning an error from {@link #executeTask} or by calling {@link #notifyChainCompleted}.
 * An error is retried up to {@link #getTotalRetry()} times, then stops the chain and is reported,
 * unless {@link #continueOnError()}.
 */
public abstract class ChainableTask {
    protected ChainContextInternal mChainContext;
    private ChainableTask mNext;
    private final List<ChainableTask> mParallel = new ArrayList<>();
    private ChainableTask mOwner;
    private int mRetryCount;
    private int mPending;
    private boolean mDone;

    public abstract String getName();

    /** Starts the task's work; a returned error ends it at once, null means it reports later. */
    public abstract ChainError executeTask(int retryCount);

    public int getTotalRetry() { return 0; }

    public boolean continueOnError() { return false; }

    public ChainContextInternal getMChainContext() { return mChainContext; }

    public void setMChainContext(ChainContextInternal chainContext) { mChainContext = chainContext; }

    public ChainableTask next() { return mNext; }

    void setNext(ChainableTask next) { mNext = next; }

    void addParallel(ChainableTask task) { mParallel.add(task); }

    /** Runs this task and those after it with [context]. */
    public void execute(ChainContext context) {
        ChainContextInternal ctx = (ChainContextInternal) context;
        ctx.post(() -> begin(ctx, null));
    }

    private void begin(ChainContextInternal ctx, ChainableTask owner) {
        mChainContext = ctx;
        mOwner = owner;
        mRetryCount = 0;
        mDone = false;
        mPending = 1 + mParallel.size();
        onStarted();
        ctx.notifyStarted(this);
        for (ChainableTask p : mParallel) ctx.post(() -> p.begin(ctx, this));
        run();
    }

    private void run() {
        ChainError error;
        try {
            error = executeTask(mRetryCount);
        } catch (RuntimeException e) {
            error = new ChainError("-1", String.valueOf(e.getMessage()));
        }
        if (error != null) notifyChainCompleted(error);
    }

    /** Hook for tasks that must know when they start. */
    protected void onStarted() {
    }

    /** Ends this task's work with [error], or success when null. */
    public void notifyChainCompleted(ChainError error) {
        ChainContextInternal ctx = mChainContext;
        ctx.post(() -> onTaskDone(ctx, error));
    }

    private void onTaskDone(ChainContextInternal ctx, ChainError error) {
        if (mDone || ctx.isFinished()) return;
        if (error != null && mRetryCount < getTotalRetry()) {
            mRetryCount++;
            run();
            return;
        }
        mDone = true;
        onFinished();
        if (error != null && !continueOnError()) {
            ctx.notifyFailed(this, error);
            return;
        }
        ctx.notifyTaskCompleted(this);
        (mOwner != null ? mOwner : this).memberDone(ctx);
    }

    /** Hook for tasks that must know when they ended. */
    protected void onFinished() {
    }

    private void memberDone(ChainContextInternal ctx) {
        if (--mPending > 0) return;
        if (mNext != null) {
            ctx.notifyNext(this, mNext);
            mNext.begin(ctx, null);
        } else {
            ctx.notifyCompleted();
        }
    }
}
