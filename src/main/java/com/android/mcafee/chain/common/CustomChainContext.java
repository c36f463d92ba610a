package com.android.mcafee.chain.common;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.storage.AppStateManager;

/** The app state the tasks of a chain may read. */
public class CustomChainContext {
    private final AppStateManager appStateManager;
    private final LedgerManager ledgerManager;

    public CustomChainContext(AppStateManager appStateManager, LedgerManager ledgerManager) {
        this.appStateManager = appStateManager;
        this.ledgerManager = ledgerManager;
    }

    public AppStateManager getAppStateManager() { return appStateManager; }

    public LedgerManager getLedgerManager() { return ledgerManager; }
}
