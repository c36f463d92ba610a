package com.zenrivio.core.context.sensing;

import com.zenrivio.core.context.error.ContextError;

/**
 * Told whether starting the Context Sensing daemon worked.
 */
public interface InitCallback {

    void onSuccess();

    void onError(ContextError error);
}
