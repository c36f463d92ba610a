package com.zenrivio.core.context.sensing;

import com.zenrivio.core.context.error.ContextError;
import com.zenrivio.core.context.item.Item;

/**
 * Receives the items published for a context type.
 */
public interface ContextTypeListener {

    void onReceive(Item item);

    void onError(ContextError error);
}
