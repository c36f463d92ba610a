package com.android.mcafee.chain;

import android.content.Context;

/** What a running chain shares: its name, context, output and listeners. */
public interface ChainContext {
    String getChainName();

    Context getContext();

    ChainOutput getChainOutput();

    OnChainListener getChainListener();

    void setChainListener(OnChainListener listener);

    void setChainStateListener(OnChainStateListener listener);
}
