/*
 * Stores string values by key through a content provider: each key is appended to the provider's
 * single-item URI, and values travel in a "VALUE" column. Each successful write and removal is
 * passed on to a StorageTrigger. Missing values and invalid keys surface as StorageException,
 * which the small setter helpers log and swallow.
 */
package com.zenrivio.core.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.KeyValueDataProvider;

public class Storage implements IStorage {

    public static final String TAG = "";
    public final static String STORAGE_NAME = "LIB_STORAGE";

    public StorageTrigger mTrigger;
    public ContentResolver mContentResolver;

    public Storage(Context context) {
        mTrigger = new StorageTrigger(context);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void setItem(String key, String value) throws StorageException {
        // Rejects null or empty keys before any provider call.
        validateKey(key);
        Uri uri = Uri.parse(KeyValueDataProvider.KeyValueDataContract.SINGLE_ITEM_CONTENT_URI.toString() + key);
        ContentValues cv = new ContentValues();
        cv.put("VALUE", value);
        mContentResolver.insert(uri, cv);
        // The trigger is notified only after the insert call has returned.
        mTrigger.postSetItem(key, value, this);
    }

    @Override
    public String getItem(String key) throws StorageException {
        validateKey(key);
        Uri uri = Uri.parse(KeyValueDataProvider.KeyValueDataContract.SINGLE_ITEM_CONTENT_URI.toString() + key);
        Cursor c = mContentResolver.query(uri, null, null, null, null);
        // A null cursor and one with no rows both mean no value is stored. The cursor is closed on
        // each path before returning or throwing, and with several rows only the first is read.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            String value = c.getString(c.getColumnIndex("VALUE"));
            c.close();
            return value;
        } else {
            if (c != null) {
                c.close();
            }
            throw new StorageException("No value stored for: " + key);
        }
    }

    @Override
    public void removeItem(String key) throws StorageException {
        // No key check is made here. A provider rejection with IllegalArgumentException is
        // rethrown as StorageException, as is a delete that removed no rows. The trigger is told
        // only after a removal that deleted something.
        Uri uri = Uri.parse(KeyValueDataProvider.KeyValueDataContract.SINGLE_ITEM_CONTENT_URI.toString() + key);
        try {
            if (mContentResolver.delete(uri, null, null) == 0) {
                throw new StorageException("No value stored for: " + key);
            }
            mTrigger.postRemoveItem(key, this);
        } catch (IllegalArgumentException iae) {
            throw new StorageException("Cannot delete: " + key);
        }
    }

    public void validateKey(String key) throws StorageException {
        if (key == null || key.isEmpty()) {
            throw new StorageException("Invalid key");
        }
    }

    /**
     * Each of these setters writes one fixed key and only logs a failure, so callers are not told
     * whether the write happened.
     */
    public void setProvisionId(String provID) {
        try {
            setItem("provisionID", provID);
        } catch (StorageException e) {
            LogWrapper.d(TAG, "Could not save provisionId info: " + e.getMessage());
        }
    }

    public void setAffId(String afId) {
        try {
            setItem("affId", afId);
        } catch (StorageException e) {
            LogWrapper.d(TAG, "Could not save affId info: " + e.getMessage());
        }
    }

    public void setAppName(String appName) {
        try {
            setItem("app_name", appName);
        } catch (StorageException e) {
            LogWrapper.d(TAG, "Could not save appName info: " + e.getMessage());
        }
    }
    public void setDeviceId(String deviceId) {
        try {
            setItem("deviceId", deviceId);
        } catch (StorageException e) {
            LogWrapper.d(TAG, "Could not save deviceId info: " + e.getMessage());
        }
    }

    @Override
    public void cleanUp() {
        // Deletes at the provider's collection URI with no selection; which rows that removes is
        // up to the provider.
        Uri uri = Uri.parse(KeyValueDataProvider.KeyValueDataContract.CONTENT_URI.toString());
        mContentResolver.delete(uri, null, null);
    }

    public void clearEtags() {

    }

}
