package com.android.mcafee.chain;

/** Puts tasks in a chain: each next task runs after the last one added, parallel ones beside it. */
public class ChainBuilder {
    private final ChainableTask root;
    private ChainableTask tail;

    public ChainBuilder(ChainableTask root) {
        this.root = root;
        this.tail = root;
    }

    public ChainBuilder next(ChainableTask task) {
        tail.setNext(task);
        tail = task;
        return this;
    }

    public ChainBuilder addParallelChain(ChainableTask task) {
        tail.addParallel(task);
        return this;
    }

    public ChainableTask getRoot() {
        return root;
    }
}
