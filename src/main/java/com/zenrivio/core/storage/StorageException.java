package com.zenrivio.core.storage;

/**
 * Thrown when a key is invalid or has no stored value.
 */
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
