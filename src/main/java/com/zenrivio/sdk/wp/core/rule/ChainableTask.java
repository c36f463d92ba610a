/*
 * Singly linked chain of tasks: execute runs this link's check and then hands the same object to
 * the next link. A link that fails while breakOnError is set ends the chain and reports completion
 * with false. The last link reports completion with true. An asynchronous link returns true at
 * once and must later call onCTaskASyncCompleted to continue or stop the chain.
 */
package com.zenrivio.sdk.wp.core.rule;

public abstract class ChainableTask {

    private boolean breakOnError = true;
    private ChainableTask nextTask;

    protected ChainableTask() {
    }

    /**
     * With no successor this link is the last one, so it reports the whole chain as completed.
     */
    private boolean runNextTask(Object result) {
        if (nextTask == null) {
            onChainableTaskCompleted(result, true);
            return true;
        } else {
            return nextTask.execute(result);
        }
    }

    /**
     * Walks to the tail first, so appending through any link adds the task at the end of the
     * chain.
     */
    public void appendNextTask(ChainableTask task) {
        getLastTask().nextTask = task;
    }

    public boolean execute(Object task) {
        boolean result = executeThisTask(task);

        if (breakOnError && !result) {
            onChainableTaskCompleted(task, result);
            return result;
        }

        // An asynchronous task continues the chain itself by calling onCTaskASyncCompleted() when it is done.
        if (isASync()) {
            return true;
        }

        return runNextTask(task);
    }

    protected abstract boolean executeThisTask(Object task);

    public ChainableTask getLastTask() {
        ChainableTask lastTask = this;

        while (lastTask.nextTask != null) {
            lastTask = lastTask.nextTask;
        }

        return lastTask;
    }

    public ChainableTask getNextTask() {
        return nextTask;
    }

    protected boolean isASync() {
        return false;
    }

    protected void onCTaskASyncCompleted(Object result, boolean moveToNext) {
        if (breakOnError && !moveToNext) {
            onChainableTaskCompleted(result, moveToNext);
        } else {
            runNextTask(result);
        }
    }

    protected abstract void onChainableTaskCompleted(Object result, boolean completed);

    public void setBreakOnError(boolean breakOnError) {
        this.breakOnError = breakOnError;
    }

    public void setNextTask(ChainableTask nextTask) {
        this.nextTask = nextTask;
    }

}
