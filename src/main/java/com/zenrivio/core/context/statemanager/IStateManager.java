package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.context.sensing.ContextTypeListener;
import com.zenrivio.core.context.sensing.GetItemCallback;
import com.zenrivio.core.context.sensing.SetItemCallback;

/**
 * The state manager as Sensing uses it.
 */
public interface IStateManager {

  void addListener(ContextType requestedType, ContextTypeListener listener);

  void removeListener(ContextTypeListener listener);

  void getItem(ContextType requestedType, GetItemCallback cb);

  void setItem(Item item, SetItemCallback callback);
}
