package com.android.mcafee.chain;

/** Hears how a whole chain ended. */
public interface OnChainListener {
    void onFailed(ChainableTask failedChain, ChainError chainError, ChainOutput chainOutput);

    void onCompleted(ChainOutput chainOutput);
}
