/*
 * Keeps the latest item for one context type and hides it once an optional expiration strategy
 * reports it expired; the stored item itself stays until it is replaced.
 */
package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.Item;

public class StateHolder
  implements IStateHolder
{
  public Item mState;
  public IStateExpirationStrategy mExpirationStrategy;

  public StateHolder()
  {
    this.mExpirationStrategy = null;
    this.mState = null;
  }

  public StateHolder(IStateExpirationStrategy strategy)
  {
    this.mState = null;
    this.mExpirationStrategy = strategy;
  }

  public final Item getItem()
  {
    Item result = this.mState;

    // With no strategy the item never expires; an expired item reads as null, which makes
    // StateManager's collector fetch it from a provider.
    if ((result != null) && 
      (this.mExpirationStrategy != null) && (this.mExpirationStrategy.isExpired(this.mState))) {
      result = null;
    }

    return result;
  }

  public final void setExpirationStrategy(IStateExpirationStrategy strategy)
  {
    this.mExpirationStrategy = strategy;
  }

  public final void setItem(Item item)
  {
    this.mState = item;
  }
}
