package com.zenrivio.core.context.sensing;

import com.zenrivio.core.context.error.ContextError;
import com.zenrivio.core.context.item.Item;

/**
 * Receives the result of one getItem request.
 */
public interface GetItemCallback {

    void onResult(Item item);

    void onError(ContextError error);
}
