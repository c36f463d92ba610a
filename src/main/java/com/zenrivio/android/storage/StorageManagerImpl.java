package com.zenrivio.android.storage;

import android.content.Context;
import android.util.Log;

import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;

import java.util.HashMap;
import java.util.Map;

/**
 * Service "mfe.storage": the storages added to it by name; a name nothing registered gets plain
 * PreferencesSettings of that name.
 */
public class StorageManagerImpl extends GenericDelegable implements StorageManager, Inflater.Parent<Object> {
    public static final String SERVICE_NAME = "mfe.storage";
    private final Map<String, SettingsStorage> storages = new HashMap<>();

    public StorageManagerImpl(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return SERVICE_NAME;
    }

    @Override
    public synchronized void addItem(Object item) {
        if (item instanceof SettingsStorage) {
            storages.put(((SettingsStorage) item).getName(), (SettingsStorage) item);
        } else {
            Log.w("StorageManagerImpl", "addItem() doesn't support " + (item == null ? null : item.getClass()));
        }
    }

    @Override
    public void onFinishInflate() {
    }

    @Override
    public synchronized Object getStorage(String name) {
        SettingsStorage storage = storages.get(name);
        if (storage == null) {
            storage = new PreferencesSettings(getContext(), name);
            storages.put(name, storage);
        }
        return storage;
    }
}
