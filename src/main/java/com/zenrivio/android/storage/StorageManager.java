package com.zenrivio.android.storage;

/** The app's named settings storages (service "mfe.storage"). */
public interface StorageManager {
    /** The storage registered under name. */
    Object getStorage(String name);
}
