package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.Item;

/**
 * Decides when a held state is too old to hand out.
 */
public interface IStateExpirationStrategy {

  boolean isExpired(Item state);
}
