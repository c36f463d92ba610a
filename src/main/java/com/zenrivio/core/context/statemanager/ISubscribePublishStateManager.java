/*
 * Joins the subscribe and publish state-manager interfaces in one type.
 */
package com.zenrivio.core.context.statemanager;

public abstract interface ISubscribePublishStateManager extends ISubscribeStateManager, IPublishStateManager
{
}
