package com.zenrivio.core.storage;

/**
 * Key-value storage of strings.
 */
public interface IStorage {

    void setItem(String key, String value) throws StorageException;

    String getItem(String key) throws StorageException;

    void removeItem(String key) throws StorageException;

    void cleanUp();
}
