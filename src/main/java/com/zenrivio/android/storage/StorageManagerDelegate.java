package com.zenrivio.android.storage;

import android.content.Context;

import com.zenrivio.android.framework.Framework;

/**
 * Forwards to the storage manager registered with the Framework; without one, to a manager of
 * this process that is not registered.
 */
public final class StorageManagerDelegate implements StorageManager {
    private static StorageManagerImpl fallback;
    private final StorageManager delegate;

    public StorageManagerDelegate(Context context) {
        Object service = Framework.getInstance(context).getService(StorageManagerImpl.SERVICE_NAME);
        if (service instanceof StorageManager) {
            delegate = (StorageManager) service;
        } else {
            synchronized (StorageManagerDelegate.class) {
                if (fallback == null) fallback = new StorageManagerImpl(context);
                delegate = fallback;
            }
        }
    }

    @Override
    public Object getStorage(String name) {
        return delegate.getStorage(name);
    }
}
