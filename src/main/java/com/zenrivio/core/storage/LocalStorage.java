package com.zenrivio.core.storage;

import android.content.Context;

/**
 * Each call builds a new Storage. Storage failures are printed and swallowed, so callers never see
 * them; a failed read returns null.
 */
public class LocalStorage {
    public Context mContext;
    public LocalStorage(Context context){
        mContext = context;
    }

    public void setItem(String key,String value){
        Storage storage = new Storage(mContext);
        try {
            storage.setItem(key, value);
        }catch (StorageException error){
            error.printStackTrace();
        }
    }
    public String getItem(String key){
        Storage storage = new Storage(mContext);
        try {
            return storage.getItem(key);
        }catch (StorageException error){
            error.printStackTrace();
        }
        return null;
    }
    public void removeItem(String key){
        Storage storage = new Storage(mContext);
        try {
            storage.removeItem(key);
        }catch (StorageException error){
            error.printStackTrace();
        }
    }
}
