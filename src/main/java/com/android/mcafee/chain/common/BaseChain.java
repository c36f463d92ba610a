package com.android.mcafee.chain.common;

import com.android.mcafee.chain.ChainableTaskWithLooper;

/** A task of the app's chains, which carry a {@link CustomChainContext}. */
public abstract class BaseChain extends ChainableTaskWithLooper {
    public CustomChainContext getCustomContext() {
        Object c = mChainContext == null ? null : mChainContext.getCustomContext();
        return c instanceof CustomChainContext ? (CustomChainContext) c : null;
    }
}
