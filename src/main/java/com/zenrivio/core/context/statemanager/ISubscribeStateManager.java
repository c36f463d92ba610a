package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.sensing.ContextTypeListener;

/**
 * The side of the state manager that listeners register with.
 */
public interface ISubscribeStateManager {

  void addListener(ContextType requestedType, ContextTypeListener listener);

  void removeListener(ContextTypeListener listener);

  void addListener(SyncListenerCallback listener);

  void removeListener(SyncListenerCallback listener);
}
