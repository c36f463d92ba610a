package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.Item;

/**
 * Receives every state update, whatever its context type.
 */
public interface SyncListenerCallback {

  void onStateChange(Item item);
}
