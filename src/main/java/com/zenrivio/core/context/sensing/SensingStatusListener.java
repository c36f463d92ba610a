package com.zenrivio.core.context.sensing;

import com.zenrivio.core.context.error.ContextError;

/**
 * Receives the daemon's status events and its stop failures.
 */
public interface SensingStatusListener {

    void onEvent(SensingEvent event);

    void onFail(ContextError error);
}
