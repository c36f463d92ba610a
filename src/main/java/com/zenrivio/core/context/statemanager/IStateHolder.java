package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.Item;

/**
 * Holds the latest item of one context type.
 */
public interface IStateHolder {

  Item getItem();

  void setItem(Item item);

  void setExpirationStrategy(IStateExpirationStrategy strategy);
}
