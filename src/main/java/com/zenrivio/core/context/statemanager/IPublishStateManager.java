package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.Item;

/**
 * The side of the state manager that new states are published to.
 */
public interface IPublishStateManager {

  void updateState(Item state);
}
