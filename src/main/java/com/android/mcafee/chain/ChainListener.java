package com.android.mcafee.chain;

/** A chain listener that only wants to know that the chain completed. */
public interface ChainListener extends OnChainListener {
    void onChainComplete();

    @Override
    default void onCompleted(ChainOutput chainOutput) { onChainComplete(); }

    @Override
    default void onFailed(ChainableTask failedChain, ChainError chainError, ChainOutput chainOutput) {
        android.util.Log.w("ChainListener", failedChain.getName() + " failed: " + chainError);
    }
}
