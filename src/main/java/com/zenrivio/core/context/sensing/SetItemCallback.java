package com.zenrivio.core.context.sensing;

/**
 * Told when a setItem request has been stored.
 */
public interface SetItemCallback {

    void onSuccess();
}
