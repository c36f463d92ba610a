package com.android.mcafee.chain;

/** Hears each task of a chain start, end and hand over. */
public interface OnChainStateListener {
    void onChainStarted(ChainableTask chain);

    void onChainCompleted(ChainableTask chain, ChainOutput chainOutput);

    void onChainFailed(ChainableTask chain, ChainError chainError, ChainOutput chainOutput);

    void onChainNext(ChainableTask fromChain, ChainableTask toChain);
}
