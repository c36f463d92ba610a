/*
 * Receives notifications from Storage after each write and removal; the hook methods have empty
 * bodies.
 */
package com.zenrivio.core.storage;

import android.content.ContentResolver;
import android.content.Context;

import java.lang.ref.WeakReference;

public class StorageTrigger {
    public static final String TAG = "StorageTrigger";

    /**
     * Held weakly so this object does not keep the context alive.
     */
    public WeakReference<Context> mContext;
    public ContentResolver mResolver;


    public StorageTrigger(Context context) {
        mContext = new WeakReference<>(context);
        mResolver = context.getContentResolver();
    }

    public void postSetItem(String key, Storage mainStorage) {
        postSetItem(key, "", mainStorage);
    }

    public void postSetItem(String key, String memberId, Storage mainStorage) {

    }

    public void postRemoveItem(String key, Storage mainStorage) {

    }
}
