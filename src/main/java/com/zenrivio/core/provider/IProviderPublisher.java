package com.zenrivio.core.provider;

import com.zenrivio.core.context.item.Item;

/**
 * Where providers publish the items they collect.
 */
public interface IProviderPublisher {

	void updateState(Item item);
}
